package app.notify;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.CacheSizeViewModel;
import com.lanlevio.cleaner.function.icon.AppIconCache;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lib.common.utils.FileUtils;

import app.remote.config.ConfigHolder;
import app.umeng.UmengEventBuilder;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

public class UninstallNotifyActivity extends BaseNotifyActivity {

    private static final Class[] NOTIFY_ACTIVITIES = {
            alert.NotifyActivity1.class, alert.NotifyActivity2.class, alert.NotifyActivity3.class,
            alert.NotifyActivity4.class, alert.NotifyActivity5.class, alert.NotifyActivity6.class,
            alert.NotifyActivity7.class, alert.NotifyActivity8.class, alert.NotifyActivity9.class,
            alert.NotifyActivity10.class};

    public static void scheduleNotification(Context context, String appName) {
        if (ConfigHolder.isEnabled() && ConfigHolder.getInterstitialGroup() != null
                && ConfigHolder.getInterstitialGroup().enabled) {
            Class aClass = randomNotifyActivity();
            Intent notificationIntent = new Intent(context.getApplicationContext(), aClass);

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra(EXTRA_APP_NAME, appName);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long futureInMillis = Calendar.getInstance().getTimeInMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
            }
        }
    }

    private static Class<? extends Activity> randomNotifyActivity() {
        Random random = new Random();
        return NOTIFY_ACTIVITIES[random.nextInt(NOTIFY_ACTIVITIES.length)];
    }

    private String appName;
    private long junkSize;

    private CacheSizeViewModel viewModel;

    @Override
    protected void onCreateBeforeBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateBeforeBinding(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CacheSizeViewModel.class);
    }

    @Override
    void readIntent(Intent intent) {
        appName = intent.getStringExtra(EXTRA_APP_NAME);
        UmengEventBuilder.create("show_uninstall_app").send();
        EventTracker.trackPageExposure(AppSaPage.EX_UNINSTALL);
    }

    @Override
    void loadIcon(ImageView iconView) {
        String iconPath = AppIconCache.iconPath(appName);
        if (new File(iconPath).exists()) {
            Bitmap decodedIcon = BitmapFactory.decodeFile(iconPath);
            iconView.setImageBitmap(decodedIcon);
        }
    }

    @Override
    void setContentText(TextView contentTextView) {
        contentTextView.setText(Html.fromHtml(getString(R.string.uninstall_notify, AppIconCache.getLabel(appName))));
    }

    @Override
    void setCleaningText(TextView topTextView) {
        topTextView.setText("正在清理卸载残留文件...");
    }

    @Override
    void setupAnimation(LottieAnimationView animationView) {
        animationView.setImageAssetsFolder("lottie/pkg_notify/images");
        animationView.setAnimation("lottie/pkg_notify/data.json");
        animationView.playAnimation();
        CacheSizeViewModel.cacheSize.observe(this, new Observer<Long>() {

            @Override
            public void onChanged(Long aLong) {
                junkSize = aLong.longValue();
            }

        });
        viewModel.calculateCacheSize(appName);
        UmengEventBuilder.create("click_uninstall_app_btn").send();
        EventTracker.trackElementClick(AppSaPage.EX_UNINSTALL, "");
    }

    @Override
    void setResultText(TextView resultTextView) {
        resultTextView.setText(FileUtils.formatFileSize(junkSize) + "垃圾文件已清理");
        UmengEventBuilder.create("show_uninstall_app_result").send();
        EventTracker.trackPageExposure(AppSaPage.EX_UNINSTALL_RESULT);
    }

}
