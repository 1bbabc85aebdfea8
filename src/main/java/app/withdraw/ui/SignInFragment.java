/*
 * Runs a seven-day sign-in card grid inside the shared content layout. loadData fetches the daily
 * records. updateCards then either hides this page in favour of the after-week fragment, once no
 * record is still open (status 1), or fills the grid with the seven records. Pressing the check-in
 * button claims the first open card through submitAward and, on success, marks it status 0 locally
 * and broadcasts a user-info refresh that WithdrawActivity answers by refetching balances.
 */
package app.withdraw.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.IncomeRecord;
import com.to.base.network2.IncomeRecordList;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.tosdk.R;
import app.core.ActivityStack;
import app.core.user.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public class SignInFragment extends WithdrawContentFragment implements View.OnClickListener {

    /**
     * Labels for the first through seventh day. Their count is the exact record count loadData
     * accepts, and the last index is the one the wide-card styling checks.
     */
    private static final String[] DAY_NAMES = {"第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天"};

    /**
     * Shared with the adapter; updateCards refills it in place.
     */
    private List<IncomeRecord> cards = new ArrayList<>();
    private SignInAdapter adapter;

    class SignInAdapter extends BaseRecyclerAdapter<IncomeRecord> {

        public SignInAdapter(Context context, int layoutResId, List<IncomeRecord> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void convert(CommonViewHolder holder, IncomeRecord item, int position) {
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, String.valueOf(item.getIncome())));
            // Indexing by position works because loadData rejects any list whose size is not
            // seven.
            holder.setText(R.id.tv_sign_in_day, DAY_NAMES[position]);

            ImageView imageView = (ImageView) holder.getView(R.id.iv_bg);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Position 6, the seventh day, gets the wide background to match its two-column span.
            if (position == DAY_NAMES.length - 1) {
                imageView.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg_b);
            } else {
                imageView.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg);
            }

            // Status 1 means the card is still open, so the claimed marker stays hidden; any other
            // status shows it.
            holder.getView(R.id.iv_status).setVisibility(item.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void signIn() {
        if (null == cards || cards.isEmpty()) return;
        IncomeRecord itemCanSignIn = null;
        // Cards are scanned in day order, so the earliest open day is claimed; if none is open,
        // the press does nothing.
        for (IncomeRecord item : cards) {
            if (item.getStatus() == 1) {
                itemCanSignIn = item;
                break;
            }
        }
        if (itemCanSignIn == null) return;
        String openId;
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            openId = UserInfoManager.getInstance().getUserInfo().getWechatOpenId();
        } else {
            // Without cached user info, the award is submitted with an empty open id.
            openId = "";
        }

        final IncomeRecord finalItemCanSignIn = itemCanSignIn;
        // Local state changes only in onSuccess, so a failed request leaves the card open for
        // another try.
        SdkApi.submitAward(UserInfoManager.getInstance().getUserId(), openId, String.valueOf(itemCanSignIn.getIncome()), itemCanSignIn.getId(), 2, new Listener<String>() {
            @Override
            public void onSuccess(int code, String json) {
                // The success path shows a toast, marks the card claimed, rebinds it and
                // broadcasts action_refresh_user_ino, which WithdrawActivity answers by refetching
                // balances.
                ToastUtil.show("成功签到");
                finalItemCanSignIn.setStatus(0);
                int position = cards.indexOf(finalItemCanSignIn);
                // Only the claimed card is rebound and updateCards is not called, so a week
                // finished by this claim stays on this page until the next loadData.
                adapter.notifyItemChanged(position);

                // 刷新个人信息
                LocalBroadcastManager.getInstance(ActivityStack.getApplication()).sendBroadcast(new Intent("action_refresh_user_ino"));
            }

            @Override
            public void onFailure(int code, String result) {
                // The server's message is shown unchanged.
                ToastUtil.show(result);
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Taps that isFastClick flags are dropped before signIn, which limits duplicate
        // submitAward requests from double taps.
        if (DeviceUtils.isFastClick()) {
            //双击事件
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        signIn();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void prepareData() {
    }

    @Override
    public void initViews() {
        titleView.setText(R.string.to_wd2_card_title2);
        titleView.setBackgroundResource(R.drawable.to_img_wd2_money_title_phonecard);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dp2px(9.0f);
        layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtils.dp2px(4.0f);
        recyclerView.setLayoutParams(layoutParams);

        adapter = new SignInAdapter(getContext(), R.layout.to_recycler_item_withdraw2_card, cards);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With four columns and the last day spanning two, days 1–4 fill the first row,
                // days 5 and 6 take one column each, and day 7 takes the remaining two.
                return position == DAY_NAMES.length - 1 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // This is the only content page that shows and wires the check-in button.
        checkInButton.setVisibility(View.VISIBLE);
        checkInButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        SdkApi.getListPayCostConfig(new Listener<String>() {
            @Override
            public void onSuccess(int code, String json) {
                IncomeRecordList incomeRecord = IncomeRecordList.fromJson(json);
                // Responses that fail to parse or do not hold exactly seven records are ignored,
                // so the grid keeps what it already shows.
                if (null == incomeRecord || null == incomeRecord.records || incomeRecord.records.size() != DAY_NAMES.length) {
                    return;
                }
                updateCards(incomeRecord.records);
            }

            @Override
            public void onFailure(int code, String result) {
            }
        });
    }

    private void updateCards(List<IncomeRecord> records) {
        // The week counts as complete when no record is open. An empty list would also count as
        // complete, but loadData only passes lists of seven.
        boolean weekComplete = true;
        for (IncomeRecord record : records) {
            if (record.getStatus() == 1) {
                weekComplete = false;
                break;
            }
        }

        FragmentManager fragmentManager = getFragmentManager();
        // The after-week fragment is looked up by container id in the fragment manager this
        // fragment belongs to.
        WithdrawSignInFragment secondStageLoader = (WithdrawSignInFragment) fragmentManager.findFragmentById(R.id.fragment_after_week);
        if (weekComplete) {
            // commitAllowingStateLoss lets the switch go through even if the network callback
            // lands after the activity has saved its state.
            fragmentManager.beginTransaction()
                    .hide(this)
                    .show(secondStageLoader)
                    .commitAllowingStateLoss();

        } else {
            // The after-week fragment stays hidden while any day is still open.
            fragmentManager.beginTransaction()
                    .hide(secondStageLoader)
                    .commitAllowingStateLoss();

            cards.clear();
            cards.addAll(records);
            // cards is the list the adapter was built with, so setData receives the same instance
            // back.
            adapter.setData(cards);
        }
    }

    private void release() {
    }

}
