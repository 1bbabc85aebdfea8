/*
 * Shows screenshot paths followed by an add slot while fewer than MAX_VISIBLE are held. Positions
 * 0 to size-1 are screenshots, and position size, when present, is the add slot. Adds and deletes
 * change the list in place and send narrow notifications. Taps go to the registered
 * OnScreenshotListener, which on delete hears about it only after the path has been removed.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.cleaner.R;
import com.lib.common.image.ImageLoader;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.ThirdStageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ScreenshotHolder> {

    public static final int MAX_VISIBLE = 3;

    private Context context;
    private OnScreenshotListener listener;
    private List<String> screenshots;

    public ScreenshotAdapter(Context context, List<String> screenshots) {
        this.context = context;
        // A null list becomes an empty one, so the size checks never see null. A non-null list is
        // kept as given.
        this.screenshots = screenshots == null ? new ArrayList<>() : screenshots;
    }

    @Override
    public int getItemCount() {
        // Two screenshots give three rows, the last being the add slot. Three screenshots give
        // three rows with no add slot.
        return screenshots.size() < MAX_VISIBLE ? screenshots.size() + 1 : screenshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenshotHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The margin depends on position, so any row that moves to or from position 0 has to be
        // rebound.
        layoutParams.leftMargin = position == 0 ? 0 : ScreenUtils.dp2px(4f);
        holder.itemView.setLayoutParams(layoutParams);
        holder.bind(position);
    }

    @NonNull
    @Override
    public ScreenshotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screenshot, parent, false);
        return new ScreenshotHolder(view);
    }

    public int getScreenshotCount() {
        return screenshots.size();
    }

    public void setOnScreenshotListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    public void addScreenshot(String item) {
        screenshots.add(item);
        // Reaching MAX_VISIBLE turns the add slot into the new screenshot, so that row is changed
        // rather than inserted. Going from 2 to 3 changes position 2.
        if (screenshots.size() == MAX_VISIBLE) {
            notifyItemChanged(screenshots.size() - 1);
        } else {
            notifyItemInserted(screenshots.size() - 1);
        }
        // Going from 0 to 1 pushes the add slot from position 0 to 1. Rebinding it there gives it
        // the 4dp left margin.
        if (screenshots.size() == 1) {
            notifyItemChanged(screenshots.size());
        }
    }

    public void removeScreenshot(String item) {
        screenshots.remove(item);
        notifyDataSetChanged();
    }

    public interface OnScreenshotListener {
        void onAddClick();

        void onDeleteClick(String item);
    }

    class ScreenshotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_screenshot) ImageView ivScreenshot;
        @BindView(R.id.iv_add) ImageView ivAdd;
        @BindView(R.id.iv_delete) ImageView ivDelete;

        public ScreenshotHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Position size is the add slot, and an empty path also shows the add button.
            String item = position == screenshots.size() ? null : screenshots.get(position);


            ivAdd.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            if (TextUtils.isEmpty(item)) {
                ivScreenshot.setVisibility(View.INVISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.getInstance().load(context, item, null, ivScreenshot);
                ivScreenshot.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // While ThirdStageLoader reports disabled, or no listener is set, a tap only reaches
            // the analytics call.
            if (!ThirdStageLoader.getInstance().isEnabled()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int id = v.getId();
            if (R.id.iv_add == id) {
                listener.onAddClick();
            } else if (R.id.iv_delete == id) {
                int index = getAdapterPosition();
                // The add slot's position equals size, so this stops a delete there.
                if (index >= screenshots.size()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String deleted = screenshots.remove(index);
                notifyItemRemoved(index);
                // Dropping from 3 to 2 screenshots brings back the add slot at position 2.
                if (screenshots.size() == MAX_VISIBLE - 1) {
                    notifyItemInserted(screenshots.size());
                }
                // After the last screenshot goes, the add slot sits at position 0 and is rebound
                // to clear its left margin.
                if (screenshots.isEmpty()) {
                    notifyItemChanged(0);
                }

                listener.onDeleteClick(deleted);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
