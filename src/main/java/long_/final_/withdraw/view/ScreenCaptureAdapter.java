/*
 * RecyclerView adapter for up to three user-picked screenshots, plus a trailing "+" slot shown
 * while fewer than three are present. The path list is the only state; item count, binding and
 * click handling all derive positions from it, with the "+" slot at index paths.size(). Adding
 * goes through addPath, deleting through an item's "-" button or removePath, and each updates the
 * list before sending the matching notify calls. The listener is told about add clicks, and about
 * deletions after the list has changed.
 */
package long_.final_.withdraw.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户截图适配器
 */
public class ScreenCaptureAdapter extends RecyclerView.Adapter {
    /**
     * 规定item个数
     */
    public static final int MAX_ITEM_COUNT = 3;

    private List<String> paths; // 图片路径
    private Context context;

    private ScreenCaptureListener listener; // 点击监听器

    public ScreenCaptureAdapter(Context context, List<String> paths) {
        this.context = context;
        // A null list becomes a new empty one, so the field itself is never null.
        this.paths = paths == null ? new ArrayList<>() : paths;
    }

    /**
     * 获取item数量
     *
     * @return size
     */
    @Override
    public int getItemCount() {
        // E.g. 2 paths give 3 items (2 images and "+"); 3 paths give 3 images and no "+".
        if (paths.size() < MAX_ITEM_COUNT) {
            return paths.size() + 1;
        }
        return paths.size();
    }

    /**
     * 数据绑定
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScreenCaptureViewHolder viewHolder = (ScreenCaptureViewHolder) holder;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // Only the first item has no left margin; the rest get 4dp to space them in the row.
        layoutParams.leftMargin = 0 == position ? 0 : ScreenUtils.dp2px(4f);
        viewHolder.itemView.setLayoutParams(layoutParams);
        viewHolder.bind(position);
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType Type
     * @return ScreenCaptureViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.to_recycler_item_screen_capture, parent, false);
        return new ScreenCaptureViewHolder(view);
    }

    /**
     * 获取已选择的图片数量
     *
     * @return size
     */
    public int getPathCount() {
        return paths.size();
    }

    /**
     * 设置点击监听器
     *
     * @param listener 点击监听器
     */
    public void setListener(ScreenCaptureListener listener) {
        this.listener = listener;
    }

    /**
     * 添加图片路径
     *
     * @param path 路径
     */
    public void addPath(String path) {
        this.paths.add(path);
        // 更新新增的item，需要即时刷新
        if (paths.size() == MAX_ITEM_COUNT) {
            // Reaching 3 paths turns the old "+" slot at index 2 into an image, so it is changed
            // rather than inserted; below 3, a new item is inserted just before the "+".
            notifyItemChanged(paths.size() - 1);
        } else {
            notifyItemInserted(paths.size() - 1);
        }
        // 更新item为 "+" 的图标
        if (paths.size() == 1) {
            notifyItemChanged(paths.size());
        }
    }

    public void removePath(String path) {
        paths.remove(path);
        // Redraws everything, unlike the targeted updates in addPath and onClick; only the first
        // matching path is removed.
        notifyDataSetChanged();
    }

    /**
     * 图片点击监听器
     */
    public interface ScreenCaptureListener {
        /**
         * 删除响应事件
         *
         * @param path 被删除的图片路径
         */
        void onDeleteClick(String path);

        /**
         * 添加响应事件
         */
        void onAddClick();
    }

    /**
     * 粘贴图片 ViewHolder
     */
    class ScreenCaptureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView screenCaptureView; // 图片
        ImageView addView;  // "+"
        ImageView deleteView; // "-"

        public ScreenCaptureViewHolder(@NonNull View itemView) {
            super(itemView);
            screenCaptureView = itemView.findViewById(R.id.iv_screen_capture);
            addView = itemView.findViewById(R.id.iv_add);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }

        public void bind(int position) {
            // Position paths.size() is the "+" slot; an empty path string is shown the same way.
            String path = position == paths.size() ? null : paths.get(position);
            // Listeners are set on every bind; onClick tells the two buttons apart by view id.
            addView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            if (TextUtils.isEmpty(path)) {
                screenCaptureView.setVisibility(View.INVISIBLE);
                addView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                // A new ImageLoader is created for each bind.
                new ImageLoader().displayImage(screenCaptureView, path);
                screenCaptureView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.INVISIBLE);
                deleteView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 监听点击事件，实现 "+" “-” 功能
         *
         * @param v view
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Each exit path calls trackViewOnClick, so the instrumented click is recorded even
            // when it is ignored.
            if (DeviceUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int viewId = v.getId();
            if (R.id.iv_add == viewId) {
                listener.onAddClick();
            } else if (R.id.iv_delete == viewId) {
                int adapterPosition = getAdapterPosition();
                // The "+" slot has no path to delete, so positions at or past the list size are
                // ignored.
                if (adapterPosition >= paths.size()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String removedPath = paths.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // The "+" slot comes back once there are fewer than MAX_ITEM_COUNT images.
                if (paths.size() == MAX_ITEM_COUNT - 1) {
                    // E.g. removing one of 3 paths leaves 2, and the "+" reappears at index 2.
                    notifyItemInserted(paths.size());
                }
                if (paths.isEmpty()) {
                    // Once the last image is gone, the shifted "+" item now at index 0 is rebound.
                    notifyItemChanged(0);
                }
                // The listener gets the path after this adapter has already removed it and sent
                // its notifications.
                listener.onDeleteClick(removedPath);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
