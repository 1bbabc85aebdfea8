/*
 * Builds the withdraw content screen from two recycler lists of withdraw options whose selections
 * exclude each other, a condition panel with a progress bar, and buttons for rules, check-in,
 * playing and withdrawing. An item click updates the selected index, redraws the old and new rows,
 * and calls updateConditionUi, which reads getSelectedBean. onWithdrawClick runs a fixed chain of
 * checks (widget, network, selection, the protected hooks, login) before doWithdraw, which ends in
 * the empty onWithdrawComplete hook. The check-in and play buttons send the local "action_wd_exit"
 * broadcast that closes WithdrawActivity.
 */
package long_.final_.switch_.synchronized_.protected_;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.StringUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ActiveDayInfo;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.to.tosdk.R;
import com.to.withdraw.dialog.CheckInNotEnoughDialog;
import com.to.withdraw.dialog.ErrorDialog;
import com.to.withdraw.dialog.NotEnoughDialog;
import com.to.withdraw.dialog.WithdrawNotEnoughDialog;
import com.to.withdraw.dialog.WithdrawNotEnoughDialog2;
import com.to.withdraw.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityStack;
import app.remote.config.AdConfigManager;
import app.remote.config.WithdrawConfig;
import app.core.user.UserInfoManager;
import app.nodes.web.WebViewActivity;
import long_.final_.withdraw.BaseTask;
import sdk.core.withdraw.WithdrawManager;
import long_.final_.switch_.synchronized_.withdraw.AutoTrackFragment;
import long_.final_.switch_.synchronized_.withdraw.WithdrawLoginActivity;
import to.sdk.withdraw.manager.WithdrawWidgetManager;

/**
 * 提现Content的Fragment，所有的提现内容都在这里
 */
public class WithdrawContentFragment extends AutoTrackFragment implements View.OnClickListener {

    protected RelativeLayout contentLayout;
    protected TextView coinsText;
    protected RecyclerView coinsRecycler;
    protected RecyclerView checkInRecycler;
    protected TextView checkInDaysText;
    protected ImageView checkInButton;
    protected TextView checkInStatusText;
    protected TextView checkInGoalText;
    protected LinearLayout checkInDescLayout;
    protected TextView descTitleText;
    protected TextView descDetailText;
    protected ImageView arrowImage;
    protected RelativeLayout conditionDescLayout;
    protected TextView targetConditionText;
    protected TextView currentConditionText;
    protected TextView goPlayGameButton;
    protected ProgressView progressView;
    protected ImageView withdrawNowButton;
    /**
     * Filled asynchronously by loadActiveInfo and null until that succeeds; while it is null, the
     * condition-type-2 panel stays hidden.
     */
    protected ActiveDayInfo activeInfo;

    /**
     * Only touches the widget: it returns true only when scene 3 is active and no widget exists
     * yet, after adding one with scene "3", and the caller then aborts the withdraw with a prompt.
     * It returns false, letting the withdraw continue, when the scene is inactive or the widget is
     * already added.
     */
    private boolean ensureLoginAndBind() {
        if (!WithdrawWidgetManager.getInstance().isScene3Active()) {
            return false;
        }

        if (WithdrawWidgetManager.getInstance().isWidgetAdded()) {
            return false;
        }

        WithdrawWidgetManager.getInstance().addWidget(requireContext(), "3");
        return true;
    }

    private void doWithdraw() {
        // Only called from onWithdrawClick after its null check, so bean is non-null here. Type
        // value 3 completes at once with no request; any other type waits for getCpaConfig with
        // the income as text, the nickname and the bean id.
        WithdrawConfigBean bean = getSelectedBean();
        if (3 == bean.getTypeValue()) {
            onWithdrawComplete();
        } else {
            SdkApi.getCpaConfig(String.valueOf(bean.getIncome()),
                    UserInfoManager.getInstance().getNickname(), bean.getId(), new Listener<String>() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            onWithdrawComplete();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // The error dialog gets the server code, the message and the bean that
                            // was being withdrawn.
                            ErrorDialog.showErrorDialog(getFragmentManager(), code, msg, bean);
                        }
                    });
        }
    }

    private void hideCheckInDesc() {
        // Hides the arrow and description together, the reverse of updateCheckInDesc, which shows
        // both.
        arrowImage.setVisibility(View.GONE);
        checkInDescLayout.setVisibility(View.GONE);
    }

    private void showRules() {
        WithdrawConfig config = AdConfigManager.adConfig.withdrawConfig;
        // A missing config or an empty URL makes the rules link do nothing, with no message.
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.withdrawRulesUrl)) {
            return;
        }
        WebViewActivity.start(getActivity(), config.withdrawRulesUrl, getString(R.string.to_wd_rules));
    }

    private void loadActiveInfo() {
        SdkApi.getUserActiveValue(UserInfoManager.getInstance().getNickname(), new Listener<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                // Drops the result if the fragment was detached before the response arrived. A
                // successful load does not redraw the panel; the value is used on the next
                // updateConditionUi call.
                if (isDetached()) {
                    return;
                }
                activeInfo = ActiveDayInfo.fromJson(msg);
            }

            // A failure leaves activeInfo unchanged, so the active-day panel stays hidden if
            // activeInfo was null.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Options for the coin list; selectedCoinIndex indexes it, with -1 meaning nothing is picked.
     */
    protected List<WithdrawConfigBean> coinsList = new ArrayList<>();
    protected BaseRecyclerAdapter<WithdrawConfigBean> coinsAdapter;
    protected int selectedCoinIndex = -1;
    protected OnItemClickListener<WithdrawConfigBean> coinsClickListener = new CoinsClickListener();

    /**
     * Selects a coin option and clears any check-in pick, so after a click at most one list has a
     * selection.
     */
    class CoinsClickListener implements OnItemClickListener<WithdrawConfigBean> {

        @Override
        public void onItemClick(int position, WithdrawConfigBean data) {
            // Only a new position redraws rows, the old one and then the new one, so both rebind
            // with the updated index. With no adapter, the index is left unchanged.
            if (selectedCoinIndex != position) {
                if (coinsAdapter != null) {
                    if (selectedCoinIndex != -1) {
                        coinsAdapter.notifyItemChanged(selectedCoinIndex);
                    }
                    selectedCoinIndex = position;
                    coinsAdapter.notifyItemChanged(position);
                }
            }
            // Runs even when the same coin is tapped again, dropping the check-in pick and hiding
            // its arrow and description. Example: check-in index 4 selected, then tap coin 1: coin
            // index becomes 1, check-in index becomes -1, and row 4 is redrawn.
            if (checkInAdapter != null && selectedCheckInIndex != -1) {
                int oldIndex = selectedCheckInIndex;
                selectedCheckInIndex = -1;
                checkInAdapter.notifyItemChanged(oldIndex);
                hideCheckInDesc();
            }
            updateConditionUi();
        }
    }


    /**
     * Check-in options; selectedCheckInIndex follows the same -1 rule.
     */
    protected List<WithdrawConfigBean> checkInList = new ArrayList<>();
    protected BaseRecyclerAdapter<WithdrawConfigBean> checkInAdapter;
    protected int selectedCheckInIndex = -1;
    protected OnItemClickListener<WithdrawConfigBean> checkInClickListener = new CheckInClickListener();

    class CheckInClickListener implements OnItemClickListener<WithdrawConfigBean> {

        @Override
        public void onItemClick(int position, WithdrawConfigBean data) {
            // Follows the coin listener's pattern, plus the description panel and an event
            // carrying the option's income; the event fires only when the selection changes and
            // data is non-null.
            if (selectedCheckInIndex != position) {
                if (checkInAdapter != null) {
                    if (selectedCheckInIndex != -1) {
                        checkInAdapter.notifyItemChanged(selectedCheckInIndex);
                    }
                    selectedCheckInIndex = position;
                    checkInAdapter.notifyItemChanged(selectedCheckInIndex);
                    // Must come after the index is assigned, because updateCheckInDesc places the
                    // arrow from selectedCheckInIndex.
                    updateCheckInDesc(selectedCheckInIndex);
                    if (data != null) {
                        EventParams params = new EventParams.Builder()
                                .setEventId("1000000034")
                                .setParam1(data.getIncome())
                                .build();
                        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
                    }
                }
            }
            // Clears the coin pick; unlike the coin listener, there is no panel to hide here.
            if (coinsAdapter != null && selectedCoinIndex != -1) {
                int oldIndex = selectedCoinIndex;
                selectedCoinIndex = -1;
                coinsAdapter.notifyItemChanged(oldIndex);
            }
            updateConditionUi();
        }
    }

    /**
     * The coin selection is checked first, and the listeners clear the other list, so normally at
     * most one index is set. Returns null when neither is selected, which both onWithdrawClick and
     * updateConditionUi treat as nothing picked.
     */
    protected WithdrawConfigBean getSelectedBean() {
        if (coinsList != null && selectedCoinIndex != -1) {
            return coinsList.get(selectedCoinIndex);
        }
        if (checkInList != null && selectedCheckInIndex != -1) {
            return checkInList.get(selectedCheckInIndex);
        }
        return null;
    }

    //region [进度条]

    protected WithdrawConfigBean levelBean;
    /**
     * When set, levelBean and activeBean limit the level and active-day panels to that exact bean
     * instance (compared by reference). When null, any bean of that condition type can show the
     * panel.
     */
    protected WithdrawConfigBean activeBean;

    //endregion

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Taps within the fast-click window are still reported to the auto-track helper but
        // trigger nothing else.
        if (DeviceUtils.isFastClick()) {
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        final int id = v.getId();
        if (id == R.id.tv_rules) {
            showRules();
        } else if (id == R.id.btn_wd_now) {
            onWithdrawClick();
        } else if (id == R.id.btn_check_in) {
            //广播,通知提现页面退出
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            // LocalBroadcastManager delivers asynchronously on the main thread, so execute runs on
            // the callback before WithdrawActivity receives the broadcast, finishes, and calls
            // onInit on that same callback.
            BaseTask callback = WithdrawManager.callback;
            if (callback != null) {
                callback.execute();
            }
            EventParams params = new EventParams.Builder()
                    .setEventId("1000000036")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        } else if (id == R.id.btn_go_play_game) {
            //广播,通知提现页面退出
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            // The play button only closes the withdraw screen and logs an event; no callback runs
            // here.
            EventParams params = new EventParams.Builder()
                    .setEventId("1000000039")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        }
        // Every tap past the fast-click check is reported after its action has run.
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false in this class, so onWithdrawClick stops at the not-enough dialog and
     * updateConditionUi hides the condition panel, unless an override returns true.
     */
    protected boolean isWithdrawEnabled() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = view.findViewById(R.id.rl_content);
        // getLayoutTransition is non-null only if rl_content has a layout transition set, for
        // example through animateLayoutChanges; without one this call throws. The 250 ms duration
        // animates the panels shown and hidden later.
        contentLayout.getLayoutTransition().setDuration(250L);

        coinsText = view.findViewById(R.id.tv_wd_coins);
        // The label is filled with the coin name from WithdrawManager.
        coinsText.setText(getString(R.string.to_wd_coins, WithdrawManager.getCoinName()));
        coinsRecycler = view.findViewById(R.id.rv_coins);
        checkInRecycler = view.findViewById(R.id.rv_check_in);
        checkInDaysText = view.findViewById(R.id.tv_check_in_days);
        checkInButton = view.findViewById(R.id.btn_check_in);
        checkInButton.setOnClickListener(this);
        checkInStatusText = view.findViewById(R.id.tv_check_in_status);
        checkInGoalText = view.findViewById(R.id.tv_check_in_goal);
        checkInDescLayout = view.findViewById(R.id.ll_check_in_desc);
        descTitleText = view.findViewById(R.id.tv_desc_title);
        descDetailText = view.findViewById(R.id.tv_desc_detail);
        arrowImage = view.findViewById(R.id.iv_arrow);
        conditionDescLayout = view.findViewById(R.id.rl_condition_desc);
        targetConditionText = view.findViewById(R.id.tv_target_condition);
        currentConditionText = view.findViewById(R.id.tv_current_condition);
        goPlayGameButton = view.findViewById(R.id.btn_go_play_game);
        goPlayGameButton.setOnClickListener(this);
        progressView = view.findViewById(R.id.progress_view);
        withdrawNowButton = view.findViewById(R.id.btn_wd_now);
        withdrawNowButton.setOnClickListener(this);

        view.findViewById(R.id.tv_rules).setOnClickListener(this);

        // Starts the active-day request once each time the view is created.
        loadActiveInfo();
    }

    protected void onRefresh() {
    }

    /**
     * The click event is logged first. Checks then run in a fixed order, and the first failure
     * shows its own toast or dialog and returns: widget prompt, network, selection,
     * isWithdrawEnabled, isTimeWindowOpen, isLevelConditionMet, isAccountReady, login. Only a
     * logged-in user reaches doWithdraw; anyone else is sent to WithdrawLoginActivity.
     */
    public void onWithdrawClick() {
        EventParams params = new EventParams.Builder()
                .setEventId("1000000005")
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);

        // The widget prompt blocks only when pinning is possible and ensureLoginAndBind has just
        // added the widget.
        if (WithdrawWidgetManager.getInstance().canRequestPin(requireContext())) {
            if (ensureLoginAndBind()) {
                ToastUtil.showToast("请先点击\"添加\"，再进行提现！");
                return;
            }
        }

        //网络
        if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
            ToastUtil.showToast(R.string.to_wd_network_error);
            return;
        }

        WithdrawConfigBean bean = getSelectedBean();
        if (bean == null) {
            ToastUtil.showToast("请选择要提现的金额");
            return;
        }

        if (!isWithdrawEnabled()) {
            WithdrawNotEnoughDialog2.show(getFragmentManager(), 0);
            return;
        }

        if (!isTimeWindowOpen()) {
            // The time-window dialog shows the bean's required withdraw days and its income.
            CheckInNotEnoughDialog.show(getFragmentManager(), bean.getWithdrawDay(), bean.getIncome());
            return;
        }

        if (!isLevelConditionMet()) {
            NotEnoughDialog.showNotEnoughDialog(getFragmentManager());
            return;
        }

        if (!isAccountReady()) {
            WithdrawNotEnoughDialog.show(getFragmentManager());
            return;
        }

        if (UserInfoManager.getInstance().isLoggedIn()) {
            doWithdraw();
        } else {
            ToastUtil.showToast(R.string.to_wd_toast_login);
            WithdrawLoginActivity.start(getActivity());
        }
    }

    protected void onWithdrawComplete() {
    }

    /**
     * Returns true in this class, so this check passes unless overridden.
     */
    protected boolean isTimeWindowOpen() {
        return true;
    }

    /**
     * Shows the condition panel only when a bean is selected and withdraw is enabled. Type 1
     * compares user level, type 2 compares active days, and any other type hides the panel.
     */
    protected void updateConditionUi() {
        WithdrawConfigBean bean = getSelectedBean();
        if (bean == null || !isWithdrawEnabled()) {
            conditionDescLayout.setVisibility(View.GONE);
            return;
        }
        int conditionType = bean.getConditionType();
        if (1 == conditionType) {
            // requestCode is read as the current level; a negative value, a met level condition,
            // or a bean other than a set levelBean hides the panel.
            int currentLevel = WithdrawManager.requestCode;
            if (currentLevel < 0 || isLevelConditionMet()) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            } else {
                if (levelBean != null && bean != levelBean) {
                    conditionDescLayout.setVisibility(View.GONE);
                    return;
                }
            }
            int targetLevel = bean.getUserLevel();
            String currentLevelDesc;
            // Each text uses the remote config template when it is present and non-empty, and the
            // string resource otherwise. The current text receives current then target level; the
            // target text receives only the target.
            if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().currentLevelText)) {
                currentLevelDesc = String.format(AdConfigManager.getWithdrawConfig().currentLevelText, currentLevel, targetLevel);
            } else {
                currentLevelDesc = getString(R.string.to_wd_current_level, currentLevel, targetLevel);
            }
            String goPlayTxt;
            if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().goPlayGameText)) {
                goPlayTxt = AdConfigManager.getWithdrawConfig().goPlayGameText;
            } else {
                goPlayTxt = getString(R.string.to_wd_go_play_game);
            }
            String targetLevelDesc;
            if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().targetLevelText)) {
                targetLevelDesc = String.format(AdConfigManager.getWithdrawConfig().targetLevelText, targetLevel);
            } else {
                targetLevelDesc = getString(R.string.to_wd_level_target, targetLevel);
            }
            targetConditionText.setText(targetLevelDesc);
            currentConditionText.setText(currentLevelDesc);
            goPlayGameButton.setText(goPlayTxt);
            // Fill ratio, for example level 3 of 5 gives 0.6. The division is in float, so a
            // target of 0 yields Infinity or NaN instead of throwing.
            progressView.setCurrentPercent(currentLevel / (float) targetLevel);
            conditionDescLayout.setVisibility(View.VISIBLE);
            EventParams params = new EventParams.Builder()
                    .setEventId("1000000040")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        } else if (2 == conditionType) {
            // Hidden while activeInfo is null, when isAccountReady is true, or for a bean other
            // than a set activeBean.
            if (activeInfo == null || isAccountReady()) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            } else {
                if (activeBean != null && bean != activeBean) {
                    conditionDescLayout.setVisibility(View.GONE);
                    return;
                }
            }
            int currentActive = activeInfo.getActiveDayCount();
            int targetActive = bean.getCtActiveDay();
            String currentActiveDesc;
            if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().currentActiveText)) {
                // The config template gets the current active days and activeInfo's value, whereas
                // the resource fallback gets current and target days.
                currentActiveDesc = String.format(AdConfigManager.getWithdrawConfig().currentActiveText, currentActive, activeInfo.getValue());
            } else {
                currentActiveDesc = getString(R.string.to_wd_current_active, currentActive, targetActive);
            }
            String goPlayTxt;
            if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().goPlayGameText)) {
                goPlayTxt = AdConfigManager.getWithdrawConfig().goPlayGameText;
            } else {
                goPlayTxt = getString(R.string.to_wd_go_play_game);
            }
            String targetActiveDesc;
            if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().targetActiveText)) {
                targetActiveDesc = String.format(AdConfigManager.getWithdrawConfig().targetActiveText, targetActive);
            } else {
                targetActiveDesc = getString(R.string.to_wd_active_target, targetActive);
            }
            targetConditionText.setText(targetActiveDesc);
            currentConditionText.setText(currentActiveDesc);
            goPlayGameButton.setText(goPlayTxt);
            // Same ratio as the level case, for example 2 of 7 days gives about 0.29.
            progressView.setCurrentPercent(currentActive / (float) targetActive);
            conditionDescLayout.setVisibility(View.VISIBLE);
            // The same event id is logged whenever either panel type is made visible.
            EventParams params = new EventParams.Builder()
                    .setEventId("1000000040")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(), params, null);
        } else {
            conditionDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the arrow under the selected option's column, with three per row, then fills the title
     * and the HTML detail from the bean. dx is a third of the list width read at click time.
     * (index+1)%3 sends index 0 to the left (-dx), 1 to the middle (0) and 2 to the right (+dx).
     * Example: width 900 and index 4 give group 2, so dx is 0, the middle column.
     */
    private void updateCheckInDesc(int index) {
        if (checkInList == null || checkInList.get(index) == null || checkInRecycler == null) {
            return;
        }
        WithdrawConfigBean bean = checkInList.get(index);
        // 箭头对准所选档位所在的列（每行三个）
        int dx = checkInRecycler.getWidth() / 3;
        int group = (selectedCheckInIndex + 1) % 3;
        if (group == 2) {
            dx = 0;
        } else if (group == 1) {
            dx = -dx;
        }
        arrowImage.setTranslationX(dx);
        arrowImage.setVisibility(View.VISIBLE);
        descTitleText.setText(getString(R.string.to_wd_check_in_title, bean.getIncome()));
        // The detail string is parsed as HTML after the withdraw days and income are inserted.
        descDetailText.setText(StringUtils.fromHtml(getString(R.string.to_wd_check_in_detail, bean.getWithdrawDay(), bean.getIncome())));
        checkInDescLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true here, so the level check passes unless overridden.
     */
    protected boolean isLevelConditionMet() {
        return true;
    }

    /**
     * Returns true here, so the account check passes unless overridden.
     */
    protected boolean isAccountReady() {
        return true;
    }

}
