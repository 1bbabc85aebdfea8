/*
 * Builds the header of the withdraw screen: a back button, a "more" popup menu and the user's coin
 * balance with its money equivalent. onViewCreated binds the views, fills the labels, calls
 * refreshCoins once, then registers a local broadcast receiver that calls refreshCoins again
 * whenever "action_wd_apply_success" is sent; onDestroy unregisters it. The popup is inflated
 * lazily on first use and reused, and every tap in the header or popup goes through the single
 * onClick, which branches on view id. In debug mode the popup gains unbind, check-in and
 * reward-coins entries, and rapid taps on the title open a debug screen.
 */
package app.sdk.wallet.ui.withdraw.head;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.MachineUtils;
import com.to.base.common.StatusBarUtils;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.withdraw.dialog.RewardCoinsDialog;

import java.math.BigDecimal;
import java.util.List;

import app.remote.config.AdConfigManager;
import app.core.user.UserInfoManager;
import app.nodes.web.WebViewActivity;
import sdk.core.withdraw.WithdrawManager;
import to.sdk.withdraw.debug.DebugActivity;
import long_.final_.withdraw.ratio.RatioUtils;
import long_.final_.switch_.synchronized_.withdraw.AutoTrackFragment;
import long_.final_.switch_.synchronized_.withdraw.FeedbackActivity;
import long_.final_.switch_.synchronized_.withdraw.WithdrawLoginActivity;
import long_.final_.switch_.synchronized_.withdraw.WithdrawRecordListActivity;
import sdk.core.withdraw.ui.fragment.checkin.WithdrawFragment;

/**
 * Header of the withdraw screen: title bar, coin balance and the "more" menu.
 */
public class WithdrawHeadFragment extends AutoTrackFragment implements View.OnClickListener {
    /**
     * Created and registered in onViewCreated and unregistered in onDestroy, so it lives from the
     * first view creation until the fragment is destroyed.
     */
    private BroadcastReceiver coinsReceiver;

    private TextView titleView;
    /**
     * Built on the first tap of the more button and kept afterwards, so which optional entries are
     * visible is decided once, at that first opening.
     */
    @Nullable
    private PopupWindow morePopupWindow;
    private ImageView moreButton;

    private TextView mineCoinsCountView;
    private TextView mineCoinsAboutView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_head, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Unregistration is skipped when the fragment is no longer attached to an activity.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(coinsReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        View title = view.findViewById(R.id.fl_title);
        StatusBarUtils.setTitleBarPadding(view.getContext(), title);
        titleView = view.findViewById(R.id.tv_title);
        moreButton = view.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        TextView mineCoinsTextView = view.findViewById(R.id.tv_mine_coins);
        String coinName = WithdrawManager.getCoinName();
        mineCoinsTextView.setText(getString(R.string.to_wd_mine_coins, coinName));
        mineCoinsCountView = view.findViewById(R.id.tv_mine_coins_count);
        Drawable iconDrawable = WithdrawManager.getCoinIcon();
        if (iconDrawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set here to a
            // 20dp square before the icon is attached.
            iconDrawable.setBounds(0, 0, ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
            mineCoinsCountView.setCompoundDrawables(iconDrawable, null, null, null);
        }
        TextView mineCoinsExChange = view.findViewById(R.id.tv_exchange);
        // "%.0f" prints the ratio with no decimals, for example 10000.0 becomes "10000".
        mineCoinsExChange.setText(getString(R.string.to_wd_coins_to_rmb_tips, String.format("%.0f", WithdrawManager.coinRatio), coinName));
        mineCoinsAboutView = view.findViewById(R.id.tv_mine_coins_about);
        // Fills the balance immediately instead of waiting for the first broadcast.
        refreshCoins();

        coinsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WithdrawHeadFragment.this.refreshCoins();
            }
        };
        // Listens only for the apply-success action, so the balance is recomputed after each
        // successful withdraw application that is broadcast locally.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(coinsReceiver, new IntentFilter("action_wd_apply_success"));
        setupSecretClick();
    }

    private void showMorePopup() {
        if (morePopupWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.to_layout_more, null);
            view.findViewById(R.id.tv_detail).setOnClickListener(this);
            view.findViewById(R.id.tv_feedback).setOnClickListener(this);
            // The user agreement and privacy policy entries are shown only when a withdraw config
            // exists and the matching text is non-empty; otherwise they keep the visibility set in
            // the layout.
            if (AdConfigManager.getWithdrawConfig() != null) {
                if (!TextUtils.isEmpty(AppStatementHelper.getUserAgreementText())) {
                    TextView user = view.findViewById(R.id.tv_user_agreement);
                    user.setVisibility(View.VISIBLE);
                    user.setOnClickListener(this);
                }
                if (!TextUtils.isEmpty(AppStatementHelper.getPrivacyPolicyText())) {
                    TextView privacy = view.findViewById(R.id.tv_privacy_policy);
                    privacy.setVisibility(View.VISIBLE);
                    privacy.setOnClickListener(this);
                }
            }
            // Debug-only entries are made visible and clickable here; in other builds they keep
            // the layout's visibility and have no click listener.
            if (MachineUtils.isDebugMode(getContext())) {
                TextView unbindView = view.findViewById(R.id.tv_unbind_user);
                unbindView.setVisibility(View.VISIBLE);
                unbindView.setOnClickListener(this);

                TextView updateCheckIn = view.findViewById(R.id.tv_update_check_in);
                updateCheckIn.setVisibility(View.VISIBLE);
                updateCheckIn.setOnClickListener(this);

                TextView rewardCoins = view.findViewById(R.id.tv_reward_coins);
                rewardCoins.setVisibility(View.VISIBLE);
                rewardCoins.setOnClickListener(this);
            }
            morePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopupWindow.setOutsideTouchable(true);
            // setElevation exists only from API 21, so older devices get a popup without a shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                morePopupWindow.setElevation(18);
            }
        }
        // The x offset of button width minus 100dp shifts the popup left so its right side sits
        // near the button's right edge, and the y offset of minus the button height lifts it to
        // the button's top. For example, a 144px button with dp2px(100) = 300px gives xoff = -156.
        morePopupWindow.showAsDropDown(moreButton, -ScreenUtils.dp2px(100) + moreButton.getWidth(), -moreButton.getHeight());
    }

    private void dismissMorePopup() {
        if (morePopupWindow != null) {
            morePopupWindow.dismiss();
        }
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Header and popup items share this listener, and each popup action closes the popup after
        // it runs.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.tv_detail) {
            // The record list needs a logged-in user; otherwise a toast is shown and the login
            // screen opens instead.
            if (UserInfoManager.getInstance().isLoggedIn()) {
                WithdrawRecordListActivity.start(getActivity());
            } else {
                ToastUtil.showToast(R.string.to_wd_toast_login);
                WithdrawLoginActivity.start(getActivity());
            }
            dismissMorePopup();
            // The analytics event is sent on every tap of this entry, whether or not the user is
            // logged in, tagged with the current nickname.
            EventParams eventParams = new EventParams.Builder()
                    .setEventId("1000000004")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(),
                    eventParams, null);
        } else if (id == R.id.iv_more) {
            showMorePopup();
        } else if (id == R.id.tv_feedback) {
            FeedbackActivity.start(getActivity());
            dismissMorePopup();
        } else if (id == R.id.tv_user_agreement) {
            showDialog(AppStatementHelper.getUserAgreementText(), getString(R.string.to_wd_user_agreement));
            dismissMorePopup();
        } else if (id == R.id.tv_privacy_policy) {
            showDialog(AppStatementHelper.getPrivacyPolicyText(), getString(R.string.to_wd_privacy_policy));
            dismissMorePopup();
        } else if (id == R.id.tv_unbind_user) {
            unbindUser();
            dismissMorePopup();
        } else if (id == R.id.tv_update_check_in) {
            updateCheckIn();
            dismissMorePopup();
        } else if (id == R.id.tv_reward_coins) {
            RewardCoinsDialog.show(getFragmentManager());
            dismissMorePopup();
        }
        // Runs after every branch, including unmatched ids, so each click is reported to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDialog(String content, String title) {
        // Despite its name, this opens WebViewActivity with the given text and title rather than a
        // dialog.
        WebViewActivity.launch(getActivity(), content, title, true);
    }

    private void unbindUser() {
        // The result is only reported by a toast; no local state changes on success or failure.
        SdkApi.doDelBindUser(new Listener<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                ToastUtil.showToast("解绑用户成功!");
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast("解绑用户失败 ：" + msg);
            }
        });
    }

    private void updateCheckIn() {
        SdkApi.doUpdateCheckIn(new Listener<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                ToastUtil.showToast("更新签到成功!");
                // The callback can arrive after the fragment has left its activity, so the refresh
                // is skipped in that case.
                if (getActivity() != null) {
                    List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                    // Each WithdrawFragment in the activity's fragment manager reloads its
                    // withdraw config so that it reflects the updated check-in.
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof WithdrawFragment) {
                            ((WithdrawFragment) fragment).refreshWithdrawConfig();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast("更新签到失败 ：" + msg);
            }
        });
    }

    /**
     * Tap-streak state for the hidden debug entry, kept across taps on the title.
     */
    private int clickCount;
    private long lastClickTime;

    /**
     * In debug mode, tapping the title six times quickly opens the debug screen.
     */
    private void setupSecretClick() {
        if (MachineUtils.isDebugMode(getContext())) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    long now = System.currentTimeMillis();
                    // A tap within 500ms of the previous one extends the streak, and a longer gap
                    // restarts it at 1. Taps at 0, 300, 600, 900, 1200 and 1500ms reach 6 and open
                    // the debug screen. Further quick taps push the count past 6, so the screen
                    // opens only once per streak.
                    if (now - lastClickTime < 500) {
                        clickCount++;
                    } else {
                        clickCount = 1;
                    }
                    lastClickTime = now;
                    if (clickCount == 6) {
                        DebugActivity.start(requireActivity());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public void refreshCoins() {
        // Public so other code can trigger a refresh; it does nothing until the fragment is added
        // and both views are bound.
        if (isAdded() && mineCoinsCountView != null && mineCoinsAboutView != null) {
            float userLevel = UserInfoManager.getInstance().getLevel();
            float coinRatio = WithdrawManager.coinRatio;
            // Equivalent to level × ratio / 10000. For example, level 25000 with ratio 100 gives
            // 10000 / 100 = 100, then 25000 / 100 = 250. A ratio of 0 makes the divisor infinite
            // in float arithmetic, so coins becomes 0.
            float coins = userLevel / (10000f / coinRatio);
            // The value is first cut to two decimals toward zero, so 12.349 becomes 12.34. It is
            // printed with two decimals, or with none when the ratio is exactly 10000, in which
            // case the cut value is rounded to a whole number for display.
            mineCoinsCountView.setText(String.format(10000f - coinRatio == 0 ? "%.0f" : "%.2f", BigDecimal.valueOf(coins).setScale(2, BigDecimal.ROUND_DOWN).floatValue()));
            // The money estimate is computed from the raw level with a fixed 10000 passed to
            // RatioUtils, independent of coinRatio.
            mineCoinsAboutView.setText(getString(R.string.to_wd_about_rmb, RatioUtils.formatRatio(UserInfoManager.getInstance().getLevel(), 10000)));
        }
    }
}
