package app.boost;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.externalguide.SGM;
import com.lanlevio.cleaner.guide.import_.GuideContent;
import com.lanlevio.cleaner.guide.import_.GuideFactory;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.SdkCallback;

import java.util.Random;

import app.remote.config.ConfigHolder;

import popup.ActivityClean1;
import popup.ActivityClean2;
import popup.ActivityClean3;
import popup.ActivityClean4;
import popup.ActivityClean5;
import popup.ActivityClean6;
import popup.ActivityClean7;
import popup.ActivityClean8;
import popup.ActivityClean9;
import popup.ActivityClean10;
import popup.ActivityClean11;
import popup.ActivityClean12;
import popup.ActivityClean13;
import popup.ActivityClean14;
import popup.ActivityClean15;
import popup.ActivityClean16;
import popup.ActivityClean17;
import popup.ActivityClean18;
import popup.ActivityClean19;
import popup.ActivityClean20;

public class CleanPopupActivity extends BaseBindingActivity implements SdkCallback{

    private final static Class[] POPUP_ACTIVITIES = {ActivityClean1.class, ActivityClean2.class,
            ActivityClean3.class, ActivityClean4.class, ActivityClean5.class, ActivityClean6.class,
            ActivityClean7.class, ActivityClean8.class, ActivityClean9.class, ActivityClean10.class,
            ActivityClean11.class, ActivityClean12.class, ActivityClean13.class, ActivityClean14.class,
            ActivityClean15.class, ActivityClean16.class, ActivityClean17.class, ActivityClean18.class, ActivityClean19.class, ActivityClean20.class};

    @EntryHelper.EntryType
    private int popupType;
    private GuideContent popupData;
    private boolean visible;
    private boolean firstStart;
    private CountDownTimer countDownTimer;

    View rootView;
    ImageView closeIcon;
    View closeView;
    LottieAnimationView animationView;
    TextView titleView;
    TextView subtitleView;
    TextView action1View;
    TextView action2View;
    CheckBox noTipsCheckBox;

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (noTipsCheckBox.isChecked()) {
                recordNoPrompt();
            }
            cancelCountDown();
            finish();
            overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void bindViews() {
        rootView = findViewById(R.id.root);
        closeIcon = findViewById(R.id.iv_close);
        closeView = findViewById(R.id.v_close);
        animationView = findViewById(R.id.lottie_animation);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        action1View = findViewById(R.id.tv_action1);
        action2View = findViewById(R.id.tv_action2);
        noTipsCheckBox = findViewById(R.id.rb_no_tips);
    }

    public final static Class<? extends Activity> randomPopupActivity() {
        Random random = new Random();
        return POPUP_ACTIVITIES[random.nextInt(POPUP_ACTIVITIES.length)];
    }

    private void bindContent() {
        boolean isDebug = ConfigHolder.isDebugMode();

        if (ConfigHolder.isVerbose()) {
            closeIcon.setOnClickListener(closeClickListener);
        } else {
            closeView.setOnClickListener(closeClickListener);
        }
        noTipsCheckBox.setVisibility(isDebug ? View.VISIBLE : View.GONE);

        SGM.saveGuideShow();
        SGM.onShowPopup(popupType);

        if (titleView != null) {
            titleView.setText(Html.fromHtml(randomizeText(popupData.getTitle())));
        }

        if (subtitleView != null) {
            subtitleView.setText(Html.fromHtml(randomizeText(popupData.getTip())));
        }

        if (action1View != null) {
            action1View.setText(Html.fromHtml(randomizeText(popupData.getConfirmText())));
            action1View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleAction(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (action2View != null) {
            action2View.setText(Html.fromHtml(randomizeText(popupData.getDeepCleanText())));
            action2View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleAction(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (animationView != null) {
            if (popupData.getAnimationPath() != null) {
                animationView.setAnimation(popupData.getAnimationPath() + "/data.json");
                animationView.setImageAssetsFolder(popupData.getAnimationPath() + "/images");
                animationView.setRepeatCount(-1);
                animationView.playAnimation();
            } else if (popupData.getIconRes() != 0) {
                animationView.setImageResource(popupData.getIconRes());
            }
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleAction(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void recordNoPrompt() {
        // 记录关闭时间
        SpUtils.getSp("cleaner_cache")
                .putLong("SP_KEY_EXTERNAL_NEVER_NOTIFY" + popupType, System.currentTimeMillis());

        String function = "";
        switch (popupType) {
            case 6:
                function = "click_no_prompt_from_home_popup";
                break;
            case 7:
                function = "click_no_prompt_from_unlock_popup";
                break;
            case 8:
                function = "click_no_prompt_from_switch_network_popup";
                break;
            case 9:
                function = "click_no_prompt_from_charge_popup";
                break;
            case 10:
                function = "click_no_prompt_from_unplug_popup";
                break;
        }
        if (!TextUtils.isEmpty(function)) {
            UmengEvent.of(function).send();
        }
    }

    @Override
    protected int getLayoutResId() {
        // 0: no guide, so no layout.
        return popupData == null ? 0 : popupData.getLayoutRes();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        popupType = EntryHelper.getEntryType(getIntent());
        popupData = GuideFactory.createGuide(popupType);
        super.onCreate(savedInstanceState);
        if (popupData == null) {
            finish();
        } else {
            bindViews();
            bindContent();
        }
    }

    @Override
    protected void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
        if (!firstStart) {
            firstStart = true;
            if (action2View != null) {
                startCountDown(action2View);
            } else if (action1View != null) {
                startCountDown(action1View);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    private String randomizeText(String hintText) {
        try {
            // 处理随机文字，格式[x-y]的字符串将被替换为一个区间内的随机值
            if (hintText.contains("-") && hintText.contains("[") && hintText.contains("]")) {
                String replaceText = hintText.substring(hintText.indexOf("["), hintText.indexOf("]") + 1);
                String noReplaceText = hintText.replace(replaceText, "");
                String[] temps = replaceText.replace("[", "").replace("]", "").split("-");

                int value1 = Integer.valueOf(temps[0]);
                int value2 = Integer.valueOf(temps[1]);

                Random random = new Random();
                int randomValue = random.nextInt(value2 - value1  + 1) + value1;

                hintText = noReplaceText.replace("", String.valueOf(randomValue));
            }
        } catch (Exception ignore) {
        }
        return hintText;
    }

    private void startCountDown(TextView target) {
        int displayMode = popupData.getDisplayMode();
        if (displayMode > 0) {
            final String origin = target.getText().toString();
            countDownTimer = new CountDownTimer(displayMode * 1000, 1000) {
                @Override
                public void onTick(long millsUntilFinished) {
                    int remainTime = (int) (millsUntilFinished / 1000);
                    target.setText(origin + String.format("", remainTime + 1));
                }

                @Override
                public void onFinish() {
                    target.setText(origin);
                    if (visible) {
                        handleAction(3);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private void handleAction(int action) {
        cancelCountDown();
        switch (popupType) {
            case 6:
                AccelerateActivity.startAuto(this, popupType);
                EventTracker.trackElementClick(AppSaPage.EX_HOME_KEY, "");
                break;
            case 7:
                EventTracker.trackElementClick(AppSaPage.EX_USER_PRESENT, "");
                AccelerateActivity.startAuto(this, popupType);
                break;
            case 8:
                EventTracker.trackElementClick(AppSaPage.EX_NET_CHANGE, "");
                NetOptimizeActivity.launchWithEntry(this, popupType);
                break;
            case 9:
                CoolingDetailActivity.launchFromActivity(this, popupType);
                break;
            case 10:
                EventTracker.trackElementClick(AppSaPage.EX_POWER_DISCONNECT, "");
                CoolingDetailActivity.launchFromActivity(this, popupType);
                break;
            default:
                break;
        }
        SGM.onClickPopup(popupType, action);
        finish();
        overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
    }

    @Override
    public void onBackPressed() {
        // 禁止返回按键
    }


}
