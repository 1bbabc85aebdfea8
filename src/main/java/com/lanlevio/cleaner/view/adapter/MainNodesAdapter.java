/*
 * Binds the home screen's recommended list. Each NodeItem row shows an icon chosen by item id, a
 * title, a subtitle, and an action button whose label, background and text colour follow
 * item.state. The same state field also carries download progress: values from 0 to 99 show a
 * progress fill inside the button. The last row hides its divider. Callers use updateItemState
 * after changing an item's state, which rebinds just that row through convert and bindAction.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.lanlevio.cleaner.R;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.LogUtils;

import java.util.List;

import app.nodes.config.NodeItem;

/**
 * 主页推荐列表
 */

public class MainNodesAdapter extends BaseRecyclerAdapter<NodeItem> {

    /**
     * These are the item ids that getIconRes maps to icons; any other id falls back to the Wi-Fi
     * icon.
     */
    public static final int TYPE_WIFI = 1001;
    public static final int TYPE_BIGFONT = 1002;
    public static final int TYPE_CAMERA = 1003;
    public static final int TYPE_WEATHER = 1004;


    public MainNodesAdapter(Context context, List<NodeItem> data) {
        super(context, R.layout.item_main_nodes, data);
    }

    /**
     * Any state other than the four named ones, such as a download progress value, gets an empty
     * label.
     */
    private String getActionText(NodeItem item) {
        String text = "";
        switch (item.state) {
            case NodeItem.STATUS_NONE:
            case NodeItem.STATUS_FAILED:
                text = context.getString(R.string.main_nodes_action_normal);
                break;
            case NodeItem.STATUS_DOWNLOADED:
                text = context.getString(R.string.main_nodes_action_downloaded);
                break;
            case NodeItem.STATUS_INSTALLED:
                text = context.getString(R.string.main_nodes_action_installed);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Compares ids against the final element of data, so the list must not be empty while rows are
     * bound. Ids must also be unique, or every row sharing the last id hides its divider.
     */
    private boolean isLastItem(NodeItem item) {
        return data.get(data.size() - 1).id == item.id;
    }

    @Override
    public void convert(BaseViewHolder helper, NodeItem item) {
        helper.setImageRes(R.id.iv_icon, getIconRes(item));
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, item.subtitle);
        helper.findView(R.id.v_divider).setVisibility(isLastItem(item) ? View.INVISIBLE : View.VISIBLE);
        TextView tvAction = (TextView) helper.findView(R.id.tv_action);
        tvAction.setText(getActionText(item));

        bindAction(tvAction, item, helper);
    }

    private void bindAction(TextView tvAction, NodeItem item, BaseViewHolder helper) {
        switch (item.state) {
            case NodeItem.STATUS_NONE:
            case NodeItem.STATUS_FAILED:
                tvAction.setBackgroundResource(R.drawable.action_main_nodes_normal);
                break;
            case NodeItem.STATUS_DOWNLOADED:
                tvAction.setBackgroundResource(R.drawable.action_main_nodes_downloaded);
                break;
            case NodeItem.STATUS_INSTALLED:
                tvAction.setBackgroundResource(R.drawable.action_main_nodes_installed);
                break;
            default:
                break;
        }
        // Any non-negative state, progress values included, gets white text; negative states get
        // the alternate action colour.
        if (item.state > -1) {
            tvAction.setTextColor(ContextCompat.getColor(context,R.color.white));
        } else {
            tvAction.setTextColor(ContextCompat.getColor(context,R.color.main_node_action2));
        }
        ViewGroup rclProgress = (ViewGroup) helper.findView(R.id.rcl_progress);
        View vProgress = helper.findView(R.id.v_progress);
        TextView tvProgress = (TextView) helper.findView(R.id.tv_progress);
        LogUtils.d("test_nodes","更新状态",item.state);
        // 0~99 表示下载进度
        if (item.state > -1 && item.state < 100) {
            // Example: state 40 shows "40%" and gives a progress of 0.4, so the fill is 40% of
            // main_nodes_action_width; a 200px button gets an 80px fill. At state 0 the fill is
            // hidden, but the container and the "0%" text stay visible.
            rclProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(item.state + "%");
            float progress = item.state / 100.f;
            vProgress.setVisibility(progress > 0 ? View.VISIBLE : View.INVISIBLE);
            int w = (int) (context.getResources().getDimensionPixelSize(R.dimen.main_nodes_action_width) * progress);
            // The width is written straight into the existing layout params, and it only takes
            // effect after the requestLayout call that follows.
            vProgress.getLayoutParams().width = w;
            vProgress.requestLayout();
        } else {
            // States of 100 or more, and negative states, hide the whole progress overlay.
            rclProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so code outside the adapter can reuse the same id-to-icon mapping.
     */
    @DrawableRes
    public static int getIconRes(NodeItem item) {
        int resId = R.drawable.ic_home_recommend_wifi;
        switch (item.id) {
            case TYPE_WIFI:
                resId = R.drawable.ic_home_recommend_wifi;
                break;
            case TYPE_CAMERA:
                resId = R.drawable.ic_home_recommend_camera;
                break;
            case TYPE_WEATHER:
                resId = R.drawable.ic_home_recommand_weathcer;
                break;
            case TYPE_BIGFONT:
                resId = R.drawable.ic_home_recommend_bigfont;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Finds the row with indexOf, so this depends on how NodeItem defines equality; an item that
     * is not in the list is ignored. The item is passed as the change payload for that single row.
     */
    public void updateItemState(NodeItem item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            LogUtils.d("test_nodes", "updateItemState 更新状态", item.state);
            notifyItemChanged(index,item);
        }
    }
}
