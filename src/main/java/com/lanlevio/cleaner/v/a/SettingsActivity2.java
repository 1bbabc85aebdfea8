/*
 * Shows a settings screen with two lists: toggle rows whose states are read from and saved to the
 * "cleaner_cache" preferences, and menu rows that open other screens or start a two-step logout. A
 * toggle tap flips the row's checked flag, swaps its switch icon and saves the new value. The
 * notification toggle also shows or cancels the ForegroundNotifier notification. Both click
 * listeners choose their action by the row's title string resource. Logout goes through a dialog,
 * then a confirm dialog, then a three-second delayed exit that posts an AdFlagMarker event.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.entry.AdFlagMarker;
import com.lanlevio.cleaner.model.CheckableResourceSpec;
import com.lanlevio.cleaner.model.ResourceSpec;
import com.lanlevio.cleaner.service.ForegroundNotifier;
import com.lanlevio.cleaner.view.adapter.SettingsAdapter;
import com.lanlevio.cleaner.view.adapter.SettingsAdapter2;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.dialog.ConfirmLogoutDialog;
import com.lanlevio.cleaner.v.dialog.LogoutDialog;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseBindingActivity;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.OnItemViewClickListener;
import com.lib.common.utils.HeaderUtils;
import com.lib.common.utils.SpUtils;
import com.to.base.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面
 */
public class SettingsActivity2 extends BaseBindingActivity {
    @BindView(R.id.tool_bar)
    CommonHeaderView mToolBar;
    @BindView(R.id.rv_push)
    RecyclerView mRvPush;
    @BindView(R.id.rv_more)
    RecyclerView mRvMore;

    /**
     * Backing list for switchAdapter; the switch listener changes each row's checked flag directly
     * on these items.
     */
    private List<CheckableResourceSpec> switchItems;
    private SettingsAdapter switchAdapter;
    /**
     * Same preference file that buildSwitchItems reads, so a value saved here becomes that
     * toggle's starting state the next time the page opens.
     */
    private SpUtils preferences = SpUtils.getInstance("cleaner_cache");
    /**
     * Handles taps on a toggle row: flips the flag, sets the icon on the tapped row's own view for
     * immediate feedback, then notifies the adapter that the row at this position changed.
     */
    private final OnItemViewClickListener<CheckableResourceSpec> switchClickListener = (view, position, spec) -> {
        spec.checked = !spec.checked;
        ((ImageView) view.findViewById(R.id.iv_switch)).setImageResource(
                spec.checked ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
        switchAdapter.notifyItemChanged(position);

        // The preference key is chosen by title resource; a row with any other title only flips
        // its flag and icon and is not saved.
        switch (spec.titleRes) {
            case R.string.setting_ad:
                preferences.putBoolean("sp_key_settings_ad_switch", spec.checked);
                break;
            case R.string.setting_notification:
                preferences.putBoolean("sp_key_settings_notification_switch", spec.checked);
                // The notification follows the new value at once, so turning the toggle off calls
                // cancelNotification without waiting for a restart.
                if (spec.checked) {
                    ForegroundNotifier.showNotification();
                } else {
                    ForegroundNotifier.cancelNotification();
                }
                break;
        }
    };

    /**
     * Sends menu taps by title resource to the privacy, feedback or about screens, or to the
     * logout dialogs; each case matches one row built in buildMenuItems.
     */
    private final OnItemViewClickListener<ResourceSpec> menuClickListener = (view, position, spec) -> {
        switch (spec.titleRes) {
            case R.string.setting_privacy_manager:
                PrivacyMangerActivity.launch(SettingsActivity2.this);
                break;
            case R.string.setting_feedback:
                FeedbackActivity.start(SettingsActivity2.this);
                break;
            case R.string.setting_about_us:
                AboutActivity.start(SettingsActivity2.this);
                break;
            case R.string.setting_logout:
                showLogoutDialog();
                break;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings2;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        // The status bar is not made translucent; onCreateAfterBinding colors it instead.
        return false;
    }

    @Override
    protected void onCreateAfterBinding(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterBinding(savedInstanceState);

        // Colors the status bar with color 0 at alpha 0, then sets light mode so the status bar
        // icons are drawn dark.
        StatusBarUtil.setColor(this, 0, 0);
        StatusBarUtil.setLightMode(this);

        HeaderUtils.setupHeader(this, mToolBar);
        // The left header icon closes the page.
        mToolBar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                finish();
            }
        });

        // 推送设置
        switchItems = buildSwitchItems();
        // Kept in a field because the switch listener calls notifyItemChanged on it.
        switchAdapter = new SettingsAdapter(this, switchItems);
        switchAdapter.setOnItemViewClickListener(switchClickListener);
        mRvPush.setLayoutManager(new LinearLayoutManager(this));
        mRvPush.setAdapter(switchAdapter);

        // 更多设置
        BaseRecyclerAdapter<ResourceSpec> menuAdapter = new SettingsAdapter2(this, buildMenuItems());
        menuAdapter.setOnItemViewClickListener(menuClickListener);
        mRvMore.setLayoutManager(new LinearLayoutManager(this));
        mRvMore.setAdapter(menuAdapter);
    }

    /**
     * Builds the ad and notification toggle rows. Each starts checked unless false was saved for
     * it, so on a first launch both read their default true.
     */
    private List<CheckableResourceSpec> buildSwitchItems() {
        List<CheckableResourceSpec> specs = new ArrayList<>();
        SpUtils sp = SpUtils.getInstance("cleaner_cache");
        specs.add(new CheckableResourceSpec(
                R.drawable.ic_setting_ads, R.string.setting_ad,
                sp.getBoolean("sp_key_settings_ad_switch", true)));
        specs.add(new CheckableResourceSpec(
                R.drawable.ic_setting_notification, R.string.setting_notification,
                sp.getBoolean("sp_key_settings_notification_switch", true)));
        return specs;
    }

    /**
     * Builds the four menu rows in display order: privacy, feedback, about, logout.
     * menuClickListener dispatches on these same title resources.
     */
    private List<ResourceSpec> buildMenuItems() {
        List<ResourceSpec> specs = new ArrayList<>();
        specs.add(new ResourceSpec(
                R.drawable.ic_setting_privacy, R.string.setting_privacy_manager));
        specs.add(new ResourceSpec(
                R.drawable.ic_setting_feedback, R.string.setting_feedback));
        specs.add(new ResourceSpec(
                R.drawable.ic_setting_about, R.string.setting_about_us));
        specs.add(new ResourceSpec(
                R.drawable.ic_setting_cancelaccount, R.string.setting_logout));
        return specs;
    }

    /**
     * Opens this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity2.class));
    }


    /**
     * First logout step, a cancelable dialog. Only its positive button moves on to
     * showLogoutConfirmDialog; the negative callback does nothing.
     */
    private void showLogoutDialog() {
        final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setCancelable3(true)
                .setTitle(getString(R.string.setting_logout))
                .setMessage(getString(R.string.setting_logout_desc))
                .setNegativeText("")
                .setPositiveText("");
        LogoutDialog.showWithBuilder(getSupportFragmentManager(), builder, new AlertDialogFragment.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                showLogoutConfirmDialog();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Second logout step: positive shows the success toast at once and schedules logoutAndExit;
     * negative leaves the user on this page.
     */
    private void showLogoutConfirmDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setCancelable3(true)
                .setTitle(getString(R.string.setting_logout_confirm))
                .setMessage(getString(R.string.setting_logout_confirm_desc))
                .setNegativeText("")
                .setPositiveText("");
        ConfirmLogoutDialog.showWithBuilder(getSupportFragmentManager(), builder, new AlertDialogFragment.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                ToastUtil.show(R.string.setting_logout_success);
                logoutAndExit();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Waits 3 * 1000 = 3000 ms. Posting through the header view runs the runnable on the UI
     * thread, where it moves the task back, finishes and posts AdFlagMarker to the default
     * EventBus.
     */
    private void logoutAndExit() {
        final int delay = 3 * 1000;
        mToolBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // moveTaskToBack(true) moves the whole task behind other apps even when this
                // activity is not the task's root; finish then removes this page.
                moveTaskToBack(true);
                finish();
                EventBus.getDefault().post(new AdFlagMarker());
            }
        }, delay);
    }
}
