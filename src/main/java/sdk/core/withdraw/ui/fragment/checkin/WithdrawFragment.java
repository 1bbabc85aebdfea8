/*
 * Shows a withdrawal screen with two three-column grids: withdrawal options loaded by
 * loadCoinBeans and check-in goals loaded by loadGoalBeans, which are sorted by the check-in days
 * they require. onViewCreated builds both adapters over the inherited coinsList and checkInList
 * and then starts both loads. The callbacks refill those same list objects, so the adapters keep
 * seeing the current data. The overridden condition checks compare the bean from getSelectedBean
 * with values held by UserInfoManager, WithdrawManager and activeInfo. onWithdrawComplete submits
 * the selected option and, on success, lowers the stored balance, reloads user info and broadcasts
 * the change, while an "action_wx_login" broadcast reloads the options.
 */
package sdk.core.withdraw.ui.fragment.checkin;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.to.base.common.DeviceUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ActiveDayInfo;
import com.to.base.network2.CheckinUserInfo;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.FilterAdapter;
import com.to.tosdk.R;
import com.to.withdraw.dialog.ErrorDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.ActivityStack;
import app.core.user.UserInfoManager;
import sdk.core.withdraw.WithdrawManager;
import long_.final_.switch_.synchronized_.withdraw.WithdrawApplyDoneActivity;
import long_.final_.switch_.synchronized_.protected_.WithdrawContentFragment;
import to.sdk.withdraw.manager.WithdrawWidgetManager;

/**
 * The lists, adapters, selection indexes, views and condition beans used below are inherited from
 * WithdrawContentFragment; this class fills and reads them.
 */
public class WithdrawFragment extends WithdrawContentFragment {

    /**
     * Kept in a field so a later registerLoginReceiver or onDestroy can unregister the same
     * instance.
     */
    private BroadcastReceiver wxLoginReceiver;

    @Override
    protected boolean isLevelConditionMet() {
        // Only condition type 1 is gated here. A non-negative WithdrawManager.requestCode is
        // compared with the bean's user level, and a negative one leaves the decision to the
        // superclass. Example: requestCode 5 against getUserLevel 8 gives false.
        WithdrawConfigBean currentSelectTypeBean = getSelectedBean();
        int conditionType = currentSelectTypeBean.getConditionType();
        if (1 != conditionType) return true;
        int temp = WithdrawManager.requestCode;
        if (temp >= 0) return temp >= currentSelectTypeBean.getUserLevel();
        return super.isLevelConditionMet();
    }

    @Override
    protected boolean isWithdrawEnabled() {
        // The option's gold string is parsed and compared with UserInfoManager.getLevel().
        // Example: gold "3000" against getLevel 2500 gives false, so the withdrawal stays
        // disabled.
        int goldNeedToCash = DeviceUtils.parseInt(getSelectedBean().getGold());
        int userGolds = UserInfoManager.getInstance().getLevel();
        // 金币是否足够
        return userGolds >= goldNeedToCash;
    }

    @Override
    protected boolean isAccountReady() {
        WithdrawConfigBean currentSelectTypeBean = getSelectedBean();
        int conditionType = currentSelectTypeBean.getConditionType();
        // Only condition type 2 is gated by active days. With no activeInfo loaded yet, the
        // decision is deferred to the superclass.
        if (2 != conditionType) return true;
        ActiveDayInfo info = this.activeInfo;
        // Example: an activeDayCount of 3 against a ctActiveDay of 5 gives false.
        if (info != null) return info.getActiveDayCount() >= currentSelectTypeBean.getCtActiveDay();
        return super.isAccountReady();
    }

    @Override
    protected boolean isTimeWindowOpen() {
        // A type-3 option returns false without asking the superclass when
        // UserInfoManager.getType() is below its withdrawDay. Example: getType 4 against
        // withdrawDay 7 fails here. Every other case is decided by super.isTimeWindowOpen.
        WithdrawConfigBean currentSelectTypeBean = getSelectedBean();
        // 签到类型的配置需达到签到天数
        if (3 == currentSelectTypeBean.getTypeValue()
                && UserInfoManager.getInstance().getType() < currentSelectTypeBean.getWithdrawDay()) {
            return false;
        }
        return super.isTimeWindowOpen();
    }

    // 取第一个未满足等级条件、活跃天数条件的配置
    private void pickConditionBeans() {
        // Walks coinsList in order, so the earliest unmet bean of each condition type wins.
        // Because a field is only set while it is null, a bean set by an earlier call stays in
        // place on later calls.
        for (WithdrawConfigBean configBean : coinsList) {
            if (configBean.getConditionType() == 1) {
                if (!isLevelReached(configBean) && levelBean == null) {
                    levelBean = configBean;
                }
            } else if (configBean.getConditionType() == 2) {
                if (!isActiveDayReached(configBean) && activeBean == null) {
                    activeBean = configBean;
                }
            }
        }
    }

    private boolean isActiveDayReached(WithdrawConfigBean configBean) {
        ActiveDayInfo info = this.activeInfo;
        // A missing activeInfo counts as reached here. Without data, no bean is picked as the
        // unmet active-day condition.
        return info == null || info.getActiveDayCount() >= configBean.getCtActiveDay();
    }

    /**
     * A negative requestCode counts as reached, which matches isLevelConditionMet deferring to the
     * superclass in that case. No levelBean is picked then.
     */
    private boolean isLevelReached(WithdrawConfigBean configBean) {
        int temp = WithdrawManager.requestCode;
        return temp < 0 || temp >= configBean.getUserLevel();
    }

    private void hideCheckInViews() {
        // 无签到数据时隐藏check in相关的视图
        View view = getView();
        // Returns early once the view is gone, because the child views below are looked up through
        // it.
        if (view == null) return;
        // The layout transition is detached while the views are hidden and put back at the end.
        // The whole section therefore disappears at once, without animation.
        LayoutTransition layoutTransition = contentLayout.getLayoutTransition();
        contentLayout.setLayoutTransition(null);
        view.findViewById(R.id.tv_wd_check_in).setVisibility(View.GONE);
        view.findViewById(R.id.iv_calendar_bg).setVisibility(View.GONE);
        checkInDaysText.setVisibility(View.GONE);
        checkInButton.setVisibility(View.GONE);
        checkInStatusText.setVisibility(View.GONE);
        checkInGoalText.setVisibility(View.GONE);
        checkInRecycler.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) checkInDescLayout.getLayoutParams();
        // With the check-in views gone, checkInDescLayout is placed directly below the coins grid.
        params.addRule(RelativeLayout.BELOW, R.id.rv_coins);
        checkInDescLayout.setLayoutParams(params);
        contentLayout.setLayoutTransition(layoutTransition);
    }

    /**
     * Unregistering first means repeated calls leave only the newest receiver registered.
     */
    private void registerLoginReceiver() {
        unregisterLoginReceiver();
        wxLoginReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // 微信登录成功，刷新配置列表
                loadCoinBeans();
            }
        };
        // Uses the local broadcast manager, so only broadcasts sent inside this app process with
        // the action "action_wx_login" reach the receiver.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(wxLoginReceiver, new IntentFilter("action_wx_login"));
    }

    private void unregisterLoginReceiver() {
        // Skips the call when nothing has been registered yet or when the fragment no longer has a
        // context.
        if (wxLoginReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxLoginReceiver);
        }
    }

    /**
     * 提现组件的自动绑定，仅对场景2生效
     */
    private void bindAccountIfNeeded() {
        // requireContext throws if the fragment is detached. It is only reached from
        // onViewCreated, where a context exists.
        if (WithdrawWidgetManager.getInstance().isScene2Active()) {// 当前激活的场景
            WithdrawWidgetManager.getInstance().addWidget(requireContext(), "2");
        }
    }

    private void refreshCheckIn() {
        // Without user info or check-in info, the method returns early and every check-in view
        // keeps its previous content.
        WechatUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getCheckinUserInfo() == null) return;
        CheckinUserInfo checkinUserInfo = userInfo.getCheckinUserInfo();
        int todayCheckIn = checkinUserInfo.getIsTodayCheckin();
        // Only the value 1 counts as checked in today. Any other value shows the not-checked-in
        // status, the orange text and the active button.
        boolean hasCheckedInToday = todayCheckIn == 1;
        int checkInDays = checkinUserInfo.getContinuousCheckinDays();
        checkInDaysText.setText(String.valueOf(checkInDays));
        // ==========================以下代码为签到===============================
        checkInStatusText.setText(hasCheckedInToday ?
                getString(R.string.to_wd_already_check_in_days, checkInDays)
                : getString(R.string.to_wd_today_not_check_in));
        checkInStatusText.setTextColor(hasCheckedInToday ? 0xFF333333 : 0xFFFF7819);
        checkInButton.setBackgroundResource(hasCheckedInToday
                ? R.drawable.to_btn_wd_check_already : R.drawable.to_btn_wd_check_now);
        // The fragment itself handles the click. Clearing the listener makes the
        // already-checked-in button inert.
        checkInButton.setOnClickListener(hasCheckedInToday ? null : this);
        // 只展现首次
        if (!hasCheckedInToday && checkInButton.getTag() == null) {
            checkInButton.setTag(1);// 标记为显示过
            // 上报签到展示事件
            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(),
                    new EventParams.Builder().setEventId("1000000035").build(), null);
        }

        // ==========================以下代码为提现目标===============================
        List<WithdrawConfigBean> data = this.checkInList;
        // Needs at least two goals. After the ascending sort in loadGoalBeans, index 0 holds the
        // smallest withdrawDay and index 1 the next, whatever the variable names say.
        if (data == null || data.size() < 2) return;
        WithdrawConfigBean bean7Days = data.get(0);
        WithdrawConfigBean bean15Days = data.get(1);
        if (bean7Days == null || bean15Days == null) return;
        int userLevel = UserInfoManager.getInstance().getLevel();
        String coinName = WithdrawManager.getCoinName();
        String content;
        // Picks the goal text by comparing checkInDays with both goals' withdrawDay. Example: with
        // thresholds 7 and 15 and 3 days checked in, goal_1 shows 4 days to the first income and
        // 12 days to the second.
        if (checkInDays < bean7Days.getWithdrawDay()) {
            content = getString(R.string.to_wd_check_in_goal_1,
                    bean7Days.getWithdrawDay() - checkInDays, bean7Days.getIncome(),
                    bean15Days.getWithdrawDay() - checkInDays, bean15Days.getIncome());
        } else if (checkInDays >= bean7Days.getWithdrawDay() && checkInDays < bean15Days.getWithdrawDay()) {
            if (userLevel >= DeviceUtils.parseInt(bean7Days.getGold())) {
                content = getString(R.string.to_wd_check_in_goal_2, bean7Days.getIncome(),
                        bean15Days.getWithdrawDay() - checkInDays, bean15Days.getIncome());
            } else {
                content = getString(R.string.to_wd_check_in_goal_3,
                        DeviceUtils.parseInt(bean7Days.getGold()) - userLevel,
                        bean7Days.getIncome(), bean15Days.getWithdrawDay() - checkInDays,
                        bean15Days.getIncome(), coinName);
            }
        } else {
            // Past both thresholds, a balance below the first gold shows the shortfall. A balance
            // between the two gold values shows the first income, and a higher one shows the
            // second. Example: golds 5000 and 10000 with getLevel 12000 show the second income.
            if (userLevel < DeviceUtils.parseInt(bean7Days.getGold())) {
                content = getString(R.string.to_wd_check_in_goal_5,
                        DeviceUtils.parseInt(bean7Days.getGold()) - userLevel,
                        bean7Days.getIncome(), coinName);
            } else if (userLevel >= DeviceUtils.parseInt(bean7Days.getGold())
                    && userLevel < DeviceUtils.parseInt(bean15Days.getGold())) {
                content = getString(R.string.to_wd_check_in_goal_4, bean7Days.getIncome());
            } else {
                content = getString(R.string.to_wd_check_in_goal_4, bean15Days.getIncome());
            }
        }
        checkInGoalText.setText(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs before the fragment detaches, so getContext is still available for the
        // unregister call.
        unregisterLoginReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both grids reuse the same item layout. Nested scrolling is turned off so each grid moves
        // with its scrolling parent instead of scrolling on its own.
        coinsAdapter = new CoinsAdapter(getContext(), R.layout.to_recycler_item_withdraw_coins, coinsList);
        coinsAdapter.setOnItemClickListener(coinsClickListener);
        coinsRecycler.setNestedScrollingEnabled(false);
        coinsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        coinsRecycler.setAdapter(coinsAdapter);

        checkInAdapter = new GoalAdapter(getContext(), R.layout.to_recycler_item_withdraw_coins, checkInList);
        checkInAdapter.setOnItemClickListener(checkInClickListener);
        checkInRecycler.setNestedScrollingEnabled(false);
        checkInRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        checkInRecycler.setAdapter(checkInAdapter);
        // This first call fills the check-in status only. The goal text returns early because
        // checkInList is still empty. loadGoalBeans calls it again after the goals are sorted.
        refreshCheckIn();
        // Both requests run at once and their callbacks may arrive in either order. Each callback
        // touches only its own list and adapter.
        loadCoinBeans();
        loadGoalBeans();

        // The receiver is registered each time the view is created, in place of the one before,
        // and unregistered in onDestroy.
        registerLoginReceiver();
        // Runs after the receiver is registered, at each view creation.
        bindAccountIfNeeded();
    }

    /**
     * 重新获取用户信息并刷新签到展示
     */
    public void refreshWithdrawConfig() {
        // Reloads user info from the server. A response that fails to parse keeps the stored info
        // but still calls onWithdrawFinished. A failed request changes nothing.
        SdkApi.getSysUserInfo(new Listener<String>() {
            @Override
            public void onSuccess(int code, String json) {
                WechatUserInfo wechatUserInfo = WechatUserInfo.fromJson(json);
                if (null != wechatUserInfo) {
                    UserInfoManager.getInstance().setUserInfo(wechatUserInfo);
                }
                onWithdrawFinished();
                // An answer that arrives after the fragment has left its activity refreshes no
                // views.
                if (getActivity() == null) return;
                refreshCheckIn();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Empty hook, called after a successful withdrawal and after each successful user-info reload.
     * A subclass can override it to react to both.
     */
    public void onWithdrawFinished() {
    }

    /**
     * Binds the check-in goal grid. The highlight follows selectedCheckInIndex, and no click
     * gating is applied.
     */
    class GoalAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {

        public GoalAdapter(Context context, int layoutId, List<WithdrawConfigBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawConfigBean item, int position) {
            int userLevelLimit = item.getLeftCount();//用户等级限制余量
            boolean isSelected = selectedCheckInIndex == position;
            int userGold = UserInfoManager.getInstance().getLevel();
            boolean hasRequestWithdraw = UserInfoManager.getInstance().isLoggedIn();
            int userWithdrawDay = UserInfoManager.getInstance().getType();
            // The limit tag shows only when the user is logged in, leftCount is not negative,
            // getLevel covers the gold and getType reaches withdrawDay. The shown count is clamped
            // at 0.
            boolean isLevelLimit = hasRequestWithdraw && userLevelLimit >= 0
                    && userGold >= DeviceUtils.parseInt(item.getGold())
                    && userWithdrawDay >= item.getWithdrawDay();
            // 剩余配置等级限制数量
            TextView limitCountView = holder.getView(R.id.tv_limits);
            limitCountView.setVisibility(isLevelLimit ? View.VISIBLE : View.INVISIBLE);
            limitCountView.setText(getString(R.string.to_wd_limit, Math.max(userLevelLimit, 0)));
            limitCountView.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
            // 转化金额
            TextView cashAmountView = holder.getView(R.id.tv_cash_amount);
            cashAmountView.setText(WithdrawFragment.this.getContext().getString(R.string.to_wd_x_rmb, item.getIncome()));
            cashAmountView.setTextColor(isSelected ? 0xFFFFFFFF : 0xFFFF7819);
            // 可兑换金币
            TextView coinsAmountView = holder.getView(R.id.tv_coins_amount);
            String coinName = WithdrawManager.getCoinName();// 金币的业务名称
            // 按比例换算金额，向下保留两位小数
            float coins = DeviceUtils.parseInt(item.getGold()) / (10000F / WithdrawManager.coinRatio);
            coinsAmountView.setText(WithdrawFragment.this.getContext().getString(R.string.to_wd_x_coins,
                    String.format(10000f - WithdrawManager.coinRatio == 0 ? "%.0f" : "%.2f",
                            BigDecimal.valueOf(coins).setScale(2, RoundingMode.DOWN).floatValue()), coinName));
            coinsAmountView.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
            // The coin amount stays hidden until getType reaches this goal's withdrawDay.
            coinsAmountView.setVisibility(userWithdrawDay >= item.getWithdrawDay() ? View.VISIBLE : View.GONE);
            // 背景
            holder.getView(R.id.iv_bg).setBackgroundResource(isSelected
                    ? R.drawable.to_bg_withdraw_coins_chosen : R.drawable.to_bg_withdraw_coins_un_chosen);

            // 角标
            ImageView ivCorner = holder.getView(R.id.iv_new_user_tag);
            // An empty corner URL hides the badge but keeps its space, because INVISIBLE is used.
            // Otherwise a new ImageLoader loads the URL into it on each bind.
            if (TextUtils.isEmpty(item.getCornerUrl())) {
                ivCorner.setVisibility(View.INVISIBLE);
            } else {
                ivCorner.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = new ImageLoader();
                // 图片加载
                imageLoader.displayImage(ivCorner, item.getCornerUrl());
            }
        }
    }

    /**
     * Binds the withdrawal-option grid. canClick can refuse a tap, and an option whose count is
     * used up is drawn in grey.
     */
    class CoinsAdapter extends FilterAdapter<WithdrawConfigBean> {

        public CoinsAdapter(Context context, int layoutId, List<WithdrawConfigBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public boolean canClick(int position, WithdrawConfigBean item) {
            // Only options with an apply limit are checked. When the remaining count is zero or
            // below, a toast explains and the click is refused.
            if (item.isUserApplyTypeLimit()) {// 有提现次数限制
                if (item.getUserApplyRestCount() <= 0) {// 可提现次数用完，不允许点击
                    ToastUtil.showToast(getString(R.string.to_withdraw_rest_count_today_use_up_tips));
                    return false;
                }
            }
            return true;
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawConfigBean item, int position) {
            int isNewUser = item.getIsNewUser();
            boolean isNewUserExps = isNewUser == 1;
            int userLevelLimit = item.getLeftCount();//用户等级限制余量
            boolean isSelected = selectedCoinIndex == position;// 当前是否被选中
            int userGold = UserInfoManager.getInstance().getLevel();
            boolean hasRequestWithdraw = UserInfoManager.getInstance().isLoggedIn();
            // 新人专享标识
            boolean isNewUserExpsSign = hasRequestWithdraw && isNewUserExps
                    && userLevelLimit >= 0 && userGold >= DeviceUtils.parseInt(item.getGold());
            // 限制提现次数
            TextView applyRestCount = holder.getView(R.id.tv_rest_count);
            boolean isRestEmpty = false;
            if (item.isUserApplyTypeLimit()) {// 有提现次数限制
                int restCount = item.getUserApplyRestCount();
                applyRestCount.setVisibility(View.VISIBLE);
                int configApplyType = item.getUserApplyType();
                // Apply type 2 uses the total-remaining text and type 1 the today-remaining text.
                // Other values set no text.
                if (configApplyType == 2) {
                    applyRestCount.setText(getString(R.string.to_withdraw_rest_count, restCount));
                } else if (configApplyType == 1) {
                    applyRestCount.setText(getString(R.string.to_withdraw_rest_count_today, restCount));
                }
                isRestEmpty = restCount <= 0;// 提现次数用完
                applyRestCount.setBackgroundResource(isRestEmpty ? R.drawable.to_bg_withdraw_apply_rest_gray : R.drawable.to_bg_withdraw_apply_rest);
            } else {
                applyRestCount.setVisibility(View.GONE);
            }
            // 新人/等级专享
            TextView limitCountView = holder.getView(R.id.tv_limits);
            limitCountView.setVisibility(isNewUserExpsSign ? View.VISIBLE : View.INVISIBLE);
            limitCountView.setText(getString(R.string.to_wd_limit, Math.max(userLevelLimit, 0)));
            // 转化金额
            TextView cashAmountView = holder.getView(R.id.tv_cash_amount);
            cashAmountView.setText(WithdrawFragment.this.getContext().getString(R.string.to_wd_x_rmb, item.getIncome()));
            // 可兑换金币
            TextView coinsAmountView = holder.getView(R.id.tv_coins_amount);
            String coinName = WithdrawManager.getCoinName();//金币的业务名称
            // 按比例换算金额，向下保留两位小数
            float coins = DeviceUtils.parseInt(item.getGold()) / (10000f / WithdrawManager.coinRatio);
            coinsAmountView.setText(WithdrawFragment.this.getContext().getString(R.string.to_wd_x_coins, String.format(10000f - WithdrawManager.coinRatio == 0 ? "%.0f" : "%.2f",
                    BigDecimal.valueOf(coins).setScale(2, RoundingMode.DOWN).floatValue()), coinName));

            // A used-up option is greyed whatever the selection, and its limit tag keeps the grey
            // color too. Selection colors apply only to options with count left.
            if (isRestEmpty) {
                cashAmountView.setTextColor(0x99858585);
                coinsAmountView.setTextColor(0x99858585);
                limitCountView.setTextColor(0x99858585);
                holder.getView(R.id.iv_bg).setBackgroundResource(R.drawable.to_bg_withdraw_coins_gray);
            } else {
                cashAmountView.setTextColor(isSelected ? 0xFFFFFFFF : 0xFFFF7819);
                // 背景
                holder.getView(R.id.iv_bg).setBackgroundResource(isSelected
                        ? R.drawable.to_bg_withdraw_coins_chosen : R.drawable.to_bg_withdraw_coins_un_chosen);
                coinsAmountView.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
                limitCountView.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
            }
            // 角标
            ImageView ivCorner = holder.getView(R.id.iv_new_user_tag);
            if (TextUtils.isEmpty(item.getCornerUrl())) {
                ivCorner.setVisibility(View.INVISIBLE);
            } else {
                ivCorner.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = new ImageLoader();
                // 图片加载
                imageLoader.displayImage(ivCorner, item.getCornerUrl());
            }
        }
    }

    public void loadCoinBeans() {
        // Falls back to an empty open id when no user info is stored yet.
        String openId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            openId = UserInfoManager.getInstance().getUserInfo().getWechatOpenId();
        }
        // 提现配置列表
        SdkApi.getWithdrawConfigListDefault(UserInfoManager.getInstance().getUserId(), openId,
                new Listener<String>() {
                    @Override
                    public void onSuccess(int code, String json) {
                        WithdrawConfigList configList = WithdrawConfigList.fromJson(json);
                        // The list is refilled in place because coinsAdapter holds this same
                        // instance. The check on getContext skips the update once the fragment has
                        // detached.
                        if (configList != null && configList.withdrawConfigs != null && coinsAdapter != null && getContext() != null) {
                            coinsList.clear();
                            coinsList.addAll(configList.withdrawConfigs);
                            coinsAdapter.notifyDataSetChanged();
                            // The list must be refilled before pickConditionBeans runs, because it
                            // scans coinsList.
                            onRefresh();
                            pickConditionBeans();// 获取用户等级条件、活跃度条件的配置信息
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    public void loadGoalBeans() {
        String nickname = UserInfoManager.getInstance().getNickname();
        // 签到提现目标配置列表
        SdkApi.listPayWithdrawConfigList(UserInfoManager.getInstance().getUserId(), nickname,
                new Listener<String>() {
                    @Override
                    public void onSuccess(int code, String json) {
                        // A response that arrives after the fragment has left its activity changes
                        // nothing.
                        if (getActivity() == null) return;
                        WithdrawConfigList configList = WithdrawConfigList.fromJson(json);
                        if (configList != null && configList.withdrawConfigs != null && checkInAdapter != null) {
                            // Refilled in place for the same reason as coinsList: checkInAdapter
                            // holds this list instance.
                            checkInList.clear();
                            checkInList.addAll(configList.withdrawConfigs);
                            // 按提现所需签到天数升序
                            Collections.sort(checkInList, new Comparator<WithdrawConfigBean>() {
                                @Override
                                public int compare(WithdrawConfigBean first, WithdrawConfigBean second) {
                                    // Sorts ascending by withdrawDay, the order refreshCheckIn
                                    // relies on when it reads indexes 0 and 1.
                                    return first.getWithdrawDay() - second.getWithdrawDay();
                                }
                            });
                            checkInAdapter.notifyDataSetChanged();
                            // Runs now because checkInList may have two goals at this point, so
                            // the goal text can be built.
                            refreshCheckIn();
                        } else {
                            // An unparsable response or a missing list hides the check-in section,
                            // as does a failed request.
                            hideCheckInViews();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideCheckInViews();
                    }
                });
    }

    @Override
    protected void onRefresh() {
    }

    @Override protected void onWithdrawComplete() {
        // The selected bean and its parsed gold are captured before the request. The callbacks use
        // these values even if the selection changes meanwhile.
        WithdrawConfigBean currentSelectTypeBean = getSelectedBean();
        int gold = DeviceUtils.parseInt(currentSelectTypeBean.getGold());
        int requestCode = WithdrawManager.requestCode;
        // 提交提现申请
        SdkApi.doWithdrawApply(UserInfoManager.getInstance().getUserId(), currentSelectTypeBean.getGold(),
                currentSelectTypeBean.getId(), currentSelectTypeBean.getIncome(),
                UserInfoManager.getInstance().getUserInfo().getWechatOpenId(),
                UserInfoManager.getInstance().getUserInfo().getWechatUnionId(), requestCode,
                new Listener<String>() {
                    @Override
                    public void onSuccess(int code, String json) {
                        // 刷新当前金币余额
                        UserInfoManager.getInstance().setLevel(UserInfoManager.getInstance().getLevel() - gold);
                        onWithdrawFinished();
                        refreshWithdrawConfig();
                        LocalBroadcastManager.getInstance(ActivityStack.getApplication())
                                .sendBroadcast(new Intent("action_wd_apply_success"));// 提现成功,金币数变动
                        // A new-user option is removed by object from coinsList. The selection is
                        // cleared, since the old index may now point at another option.
                        if (currentSelectTypeBean.getIsNewUser() == 1) {//新人专享提现成功，从可选配置中移除
                            coinsList.remove(currentSelectTypeBean);
                            coinsAdapter.notifyDataSetChanged();
                            selectedCoinIndex = -1;
                        }
                        if (WithdrawManager.callback != null) {
                            // The callback receives the income parsed as a float and the gold that
                            // was spent.
                            WithdrawManager.callback.onCalculate(DeviceUtils.parseFloat(currentSelectTypeBean.getIncome()), gold);
                        }
                        WithdrawApplyResult result = WithdrawApplyResult.fromJson(json);
                        //展示申请成功页面
                        if (getActivity() != null && result != null) {
                            WithdrawApplyDoneActivity.start(getActivity(), result);
                        }
                        // 刷新现金数
                        WithdrawWidgetManager.getInstance().requestWithdrawInfo();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The callback always receives the failure message first. Code 10010033
                        // then sends the exit broadcast, runs callback.execute, shows a toast and
                        // reports an event. Any other code opens ErrorDialog with the selected
                        // bean.
                        if (null != WithdrawManager.callback) {
                            WithdrawManager.callback.onResult(msg);
                        }
                        if (10010033 == code) {
                            if (getActivity() != null) {
                                LocalBroadcastManager.getInstance(getActivity())
                                        .sendBroadcast(new Intent("action_wd_exit"));
                            }
                            if (WithdrawManager.callback != null) WithdrawManager.callback.execute();
                            ToastUtil.showToast(msg);
                            SdkApi.doDotAction(UserInfoManager.getInstance().getNickname(),
                                    new EventParams.Builder().setEventId("1000000045").build(), null);
                        } else {
                            ErrorDialog.showErrorDialog(getFragmentManager(), code, msg, currentSelectTypeBean);
                        }
                    }
                });
    }
}
