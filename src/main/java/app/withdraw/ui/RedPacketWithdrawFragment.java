/*
 * Lists WeChat red-packet withdrawal options in a three-column grid inside the shared content
 * layout. loadData fetches configs with type argument 4 and replaces the contents of the items
 * list the adapter reads. On its first run it also registers a local receiver, so an apply-success
 * broadcast triggers another load. Each cell shows the amount and a status badge derived from the
 * order status, and tapping a cell opens WithdrawDialog only for status 0. The receiver is
 * unregistered in onDestroy.
 */
package app.withdraw.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.common.ScreenUtils;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.to.tosdk.R;
import app.core.ActivityStack;
import app.core.user.UserInfoManager;
import app.withdraw.dialog.WithdrawDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信红包
 */
public class RedPacketWithdrawFragment extends WithdrawContentFragment implements OnItemClickListener<WithdrawConfigBean> {

    /**
     * The same list instance is handed to the adapter, so loadData mutates it in place rather than
     * reassigning it.
     */
    private List<WithdrawConfigBean> items = new ArrayList<>();
    private RedPacketAdapter adapter;

    class RedPacketAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {

        public RedPacketAdapter(Context context, int layoutResId, List<WithdrawConfigBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawConfigBean item, int position) {
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, item.getIncome()));

            final int invalid = -1;
            int resourceId = invalid;
            // Order status 2 shows the done badge and 0 shows none; every other value, negatives
            // included, shows the checking badge.
            if (item.getOrderStatus() == 2) {
                resourceId = R.drawable.to_img_wd2_money_withdraw_done;
            } else if (item.getOrderStatus() == 0) {
                resourceId = invalid;
            } else {
                resourceId = R.drawable.to_img_wd2_money_withdraw_checking;
            }

            ImageView img = (ImageView) holder.getView(R.id.iv_status);
            // Clearing the drawable matters because holders are recycled; without it, a status-0
            // cell would keep the badge of a previous cell.
            if (resourceId == invalid) {
                img.setImageDrawable(null);
            } else {
                img.setImageResource(resourceId);
            }
        }
    }

    /**
     * Null until the first loadData, so it doubles as the registered-once flag.
     */
    private BroadcastReceiver applyReceiver;

    private void registerApplyReceiver() {
        // loadData runs on every refresh; register only once
        if (applyReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wd_apply_success");
        applyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
        // Registered on the application's LocalBroadcastManager, so it stays active until
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(ActivityStack.getApplication()).registerReceiver(applyReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (applyReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(applyReceiver);
        }
    }

    @Override
    public void initViews() {
        titleView.setText(R.string.to_wd2_red_packet_title2);

        // The cast requires the recycler's parent to supply margin layout params. The margins are
        // set to 9dp on top and 14dp on each side.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dp2px(9.0f);
        layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtils.dp2px(14.0f);
        recyclerView.setLayoutParams(layoutParams);

        adapter = new RedPacketAdapter(getContext(), R.layout.to_recycler_item_withdraw2_red_packet, items);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The check-in button in the shared layout belongs only to the sign-in page.
        checkInButton.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        String weChatNickname = UserInfoManager.getInstance().getNickname();
        SdkApi.getWithdrawConfigList(UserInfoManager.getInstance().getUserId(), weChatNickname, 4, new Listener<String>() {
            @Override
            public void onSuccess(int code, String result) {
                WithdrawConfigList list = WithdrawConfigList.fromJson(result);
                // A parse failure or a missing list leaves the current items untouched, while an
                // empty list clears the grid.
                if (null != list && null != list.withdrawConfigs && null != adapter) {
                    items.clear();
                    items.addAll(list.withdrawConfigs);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String result) {
            }
        });

        // Runs on every load, including reloads triggered by the receiver; the null check inside
        // keeps it to a single registration.
        registerApplyReceiver();
    }

    @Override
    public void onItemClick(int position, WithdrawConfigBean item) {
        // Only unclaimed options (status 0) open the dialog; done or checking cells ignore taps.
        if (item.getOrderStatus() == 0) {
            WithdrawDialog.show(getFragmentManager(), item);
        }
    }

}
