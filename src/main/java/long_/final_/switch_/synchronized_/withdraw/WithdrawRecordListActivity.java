/*
 * Lists the user's withdrawal records by fetching pages from the server one after another and
 * appending each page to a list that backs a RecyclerView adapter. onCreate builds the adapter
 * over that list and calls loadRecords once. Each successful page is appended, the adapter is
 * notified, page is incremented and the next page is requested. Loading stops when a response
 * yields no record list or a request fails. The empty-state view appears only for one failure code
 * on the first page.
 */
package long_.final_.switch_.synchronized_.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.base.common.StatusBarUtils;
import com.to.base.network2.Listener;
import com.to.base.network2.RecordList;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawRecord;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.tosdk.R;
import app.core.user.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WithdrawRecordListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private RecyclerView.Adapter adapter;
    /**
     * Shared with the adapter, which reads it directly, so rows appear only after appending and
     * calling notifyDataSetChanged.
     */
    private List<WithdrawRecord> records = new ArrayList<>();

    /**
     * 1-based number of the next page to request; it advances only after a successful page.
     */
    private int page = 1;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_record_list);
        StatusBarUtils.setTitleBar(this, 0, findViewById(R.id.fl_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        emptyView = findViewById(R.id.tv_no_records);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Full date with the year, formatted with ASCII digits through Locale.US.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        adapter = new BaseRecyclerAdapter<WithdrawRecord>(this, R.layout.to_recycler_item_withdraw_record, records) {
            @Override
            public void convert(CommonViewHolder holder, WithdrawRecord t, int index) {
                // Example: the first row gets 28 dp top padding and every later row 12 dp; the
                // left, right and bottom padding stay as in the layout.
                int height = ScreenUtils.dp2px(index == 0 ? 28f : 12f);
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), height, holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
                holder.setText(R.id.tv_timestamp, format.format(new Date(t.getApplyTime())));
                // Serial number and amount are inserted into string resources with the order id
                // and the income.
                holder.setText(R.id.tv_serial_num, getString(R.string.to_wd_apply_serial_num, t.getOrderId()));
                holder.setText(R.id.tv_cash_amount, getString(R.string.to_wd_plus_x_rmb, t.getIncome()));
                holder.setText(R.id.tv_status, t.getOrderStatusName());
            }
        };
        recyclerView.setAdapter(adapter);

        loadRecords();
    }

    // Each successful page triggers a request for the following page.
    private void loadRecords() {
        String userId = UserInfoManager.getInstance().getUserId();
        SdkApi.getWithdrawList(userId, UserInfoManager.getInstance().getUserInfo().getWechatOpenId(), page, new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                RecordList recordList = RecordList.parseRecords(data);
                // A response that cannot be parsed, or has no record list, ends paging quietly
                // without showing the empty view.
                if (recordList == null || recordList.records == null) {
                    return;
                }
                if (adapter != null) {
                    records.addAll(recordList.records);
                    adapter.notifyDataSetChanged();
                    // Incremented before the recursive call so the next request asks for the
                    // following page.
                    page++;
                    loadRecords();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The empty view is shown only when the first page fails with this exact code;
                // other codes and later-page failures leave the list as it is.
                if (page == 1 && 100015 == code) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Needs no extras; the list is loaded entirely from the current user's data.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawRecordListActivity.class));
    }
}
