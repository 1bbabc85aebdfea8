/*
 * Hosts the withdrawal screen, which has two balance labels in the header and a content area that
 * switches between a red-packet fragment and a phone-card fragment. onCreate shows the cached
 * balances, requests fresh user info and sets up or restores the two fragments. It also registers
 * a local receiver so that refresh and apply-success broadcasts from the content pages refetch the
 * balances. Tapping a balance label swaps the visible fragment with hide/show, and finishing the
 * activity fires a pending WithdrawManager reward callback once.
 */
package app.withdraw.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.tosdk.R;
import app.core.user.UserInfoManager;
import app.withdraw.callback.WithdrawManager;

/**
 * 提现
 */
public class WithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both content fragments are created or restored in initFragments and switched with hide/show.
     */
    private WithdrawRedPacketCardFragment defaultFragment;
    private WithdrawCardFragment phoneCardFragment;

    // 当前显示的Fragment
    private Fragment currentFragment;

    private TextView cardBalanceView;
    private TextView redPacketBalanceView;
    /**
     * Registered in onCreate and unregistered in onDestroy on the same LocalBroadcastManager.
     */
    private BroadcastReceiver refreshReceiver;

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // SignInFragment sends this action after a successful claim.
        intentFilter.addAction("action_refresh_user_ino");
        // RedPacketWithdrawFragment reloads on this same action, so one apply updates both the
        // list and the header balances.
        intentFilter.addAction("action_wd_apply_success");
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchBalance();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
    }

    private void initFragments() {
        // After recreation, the fragment manager already holds the restored fragments; reusing
        // them avoids adding a second pair on top.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Matches on the exact class, so a subclass of either type would not be picked up.
            if (fragment.getClass() == WithdrawRedPacketCardFragment.class) {
                defaultFragment = (WithdrawRedPacketCardFragment) fragment;
            } else if (fragment.getClass() == WithdrawCardFragment.class) {
                phoneCardFragment = (WithdrawCardFragment) fragment;
            }
        }
        if (defaultFragment != null && phoneCardFragment != null) {
            // Whichever restored fragment is not hidden becomes current.
            currentFragment = phoneCardFragment.isHidden() ? defaultFragment : phoneCardFragment;
            return;
        }
        defaultFragment = new WithdrawRedPacketCardFragment();
        phoneCardFragment = new WithdrawCardFragment();
        currentFragment = defaultFragment;

        // Both fragments are added up front with the phone card hidden, so later switches take the
        // show branch of showFragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, defaultFragment)
                .add(R.id.fl_content, phoneCardFragment)
                .hide(phoneCardFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 刷新余额
     */
    private void refreshBalances() {
        // The card label shows the score and the red-packet label shows the balance, both read
        // from the UserInfoManager cache.
        cardBalanceView.setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getScore())));
        redPacketBalanceView.setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getBalance())));
    }

    private void fetchBalance() {
        SdkApi.getSysUserInfo(new Listener<String>() {
            @Override
            public void onSuccess(int code, String result) {
                // The labels are redrawn even when parsing fails, in which case they show the
                // cached values.
                WechatUserInfo userInfo = WechatUserInfo.fromJson(result);
                if (null != userInfo) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                refreshBalances();
            }

            @Override
            public void onFailure(int code, String result) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The callback is cleared after it runs, so a second finish call does not fire it again.
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onStart();
            WithdrawManager.rewardCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish, so the reward callback also fires on this path.
        finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_card_balance) {
            // The card balance label opens the phone-card page and the red-packet balance label
            // opens the default page; iv_back closes the screen.
            showFragment(phoneCardFragment);

        } else if (id == R.id.tv_red_packet_balance) {
            showFragment(defaultFragment);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.to_activity_withdraw2_main);

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        cardBalanceView = findViewById(R.id.tv_card_balance);
        cardBalanceView.setOnClickListener(this);
        redPacketBalanceView = findViewById(R.id.tv_red_packet_balance);
        redPacketBalanceView.setOnClickListener(this);

        // Cached balances appear at once, and fetchBalance replaces them when its request returns.
        refreshBalances();
        fetchBalance();
        initFragments();
        registerRefreshReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        activity.startActivity(intent);
    }

    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            // The add branch covers a fragment that is not yet attached; once initFragments has
            // added both fragments, the show branch is the usual path.
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.to_dialog_custom_center_in,
                                R.anim.to_dialog_custom_center_out,
                                R.anim.to_dialog_custom_center_in,
                                R.anim.to_dialog_custom_center_out)
                        .hide(currentFragment)
                        .add(R.id.fl_content, fragment)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.to_dialog_custom_center_in,
                                R.anim.to_dialog_custom_center_out,
                                R.anim.to_dialog_custom_center_in,
                                R.anim.to_dialog_custom_center_out)
                        .hide(currentFragment)
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
            // Tapping the page that is already visible does nothing.
            currentFragment = fragment;
        }
    }

}
