package com.lanlevio.cleaner.v.a;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.entry.AdTag;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.network.NetSpeedDetector;
import com.lanlevio.cleaner.v.dialog.FuncGuideDialog;
import com.lanlevio.cleaner.v.dialog.PermissionDialog;
import com.lanlevio.cleaner.v.fragment.main.KsWrapFragment;
import com.lanlevio.cleaner.v.fragment.main.MainCleanerFragment;
import com.lanlevio.cleaner.v.fragment.main.MainFragmentNavigator;
import com.lanlevio.cleaner.v.fragment.news.NewsPagerFragment;
import com.lanlevio.cleaner.v.widget.MainTabLayout;
import com.to.tosdk.exit.ExitDialogListener;
import com.to.tosdk.exit.ExitDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.boost.AccelerateActivity;
import app.boost.CoolingDetailActivity;
import app.core.event.TaggedValue;
import app.remote.config.AdConfigManager;
import sdk.core.ad.AdManager;

/**
 * The main screen: the clean and phone tabs, and the video and news tabs when the remote config
 * turns them on; a detail page can cover them. Back asks through the exit dialog, and leaving
 * shows the exit splash first.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainFragmentNavigator.getInstance().setActivity(this);

        final List<Fragment> pages = new ArrayList<>();
        pages.add(new MainCleanerFragment());
        pages.add(new DeepCleanFragment());
        if (AdConfigManager.isFlowInfoSwitchOn()) {
            pages.add(new KsWrapFragment());
            pages.add(NewsPagerFragment.newInstance(true));
        }
        viewPager = findViewById(R.id.vp_main);
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        MainTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupViewPager(viewPager);
        EventBus.getDefault().register(this);
        // The network speed is measured as the main screen starts, for the network page to show.
        NetSpeedDetector.getInstance().start();
        NetSpeedDetector.getInstance().measure();
        openEntry(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openEntry(intent);
    }

    /** The resident notification's WeChat item opens the WeChat clean over the main screen. */
    private void openEntry(Intent intent) {
        if (EntryHelper.getEntry(intent) == EntryHelper.ENTRY_NOTIFICATION_WECHAT) {
            ChatCleanActivity.startWithEntry(this, 1, EntryHelper.ENTRY_NOTIFICATION_WECHAT);
        }
    }

    /** The phone tab needs storage; without it the clean tab is shown, and the permission guide offered. */
    public void onPermissionDenied() {
        viewPager.setCurrentItem(0);
        PermissionDialog.show(this);
    }

    /** The guide's suggestion was taken (event 269): its feature opens, marked as from the guide. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideTaken(TaggedValue<?> event) {
        if (event.getTag() == 269) {
            openFeature(String.valueOf(event.getValue()), EntryHelper.ENTRY_GUIDE);
        }
    }

    /** Opens the feature of an entry key (a home entry's or the guide's), marked with where it came from. */
    public void openFeature(String entryType, @EntryHelper.EntryType int entry) {
        switch (entryType) {
            case "key_main_entry_speedup":
                AccelerateActivity.startWithEntry(this, false, entry);
                break;
            case "key_main_entry_cooling":
                CoolingDetailActivity.launchFromActivity(this, entry);
                break;
            case "key_main_entry_we_chat":
                ChatCleanActivity.startWithEntry(this, 1, entry);
                break;
            case "key_main_entry_qq":
                ChatCleanActivity.startWithEntry(this, 2, entry);
                break;
            case "key_main_entry_short_video":
                ShortVideoCleanActivity.start(this, entry);
                break;
            case "key_main_entry_deep_clean":
                viewPager.setCurrentItem(1);
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /** A feature has finished: the guide may suggest the next one to try. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeatureDone(AdTag feature) {
        FuncGuideDialog.show(this, feature.text);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        ExitDialogManager.showExitDialog(getSupportFragmentManager(), AdScene.NATIVE_INTERNAL.getAdSceneId(),
                new ExitDialogListener() {
                    @Override
                    public void onConfirm() {
                        AdManager.getInstance().exitSplashAd(MainActivity.this, MainActivity.this::finish);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        MainFragmentNavigator.getInstance().releaseActivity();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
