/*
 * Gives the header rows of a RubbishGroupAdapter list a fixed top margin. getItemOffsets looks up
 * the view type at each item's adapter position. When that type equals import__2.continue__3, it
 * pushes the item down by 8dp; no other type gets an offset, and onDraw adds nothing beyond the
 * base class. Each helper casts the RecyclerView's adapter to RubbishGroupAdapter, so the
 * decoration only works on a list backed by that adapter.
 */
package com.lanlevio.cleaner.v.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.model2.ScanGroup;
import com.lanlevio.cleaner.view.adapter.RubbishGroupAdapter;
import com.donkingliang.groupedadapter.long_.import__2;
import com.lib.common.utils.ScreenUtils;

import java.util.List;

public class GroupSpacingDecoration extends RecyclerView.ItemDecoration {

    private Paint whitePaint;
    private Paint grayPaint;
    private Paint lightGrayPaint;
    private int topSpacing;
    private int headerSpacing;

    private List<ScanGroup> groupItems;

    public GroupSpacingDecoration(List<ScanGroup> groupItems) {
        this.groupItems = groupItems;
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(0xFFFFFFFF);
        grayPaint.setColor(0xE6FFFFFF);
        lightGrayPaint.setColor(0xFFB9C6D4);
        topSpacing = ScreenUtils.dp2px(12);
        headerSpacing = ScreenUtils.dp2px(24);
    }

    /**
     * Delegates to the adapter's isGroupPosition check for the given adapter position.
     */
    private boolean isGroupFirst(RecyclerView parent, int position) {
        RubbishGroupAdapter adapter = (RubbishGroupAdapter) parent.getAdapter();
        return adapter.isGroupPosition(position);
    }

    private boolean isFooterItem(RecyclerView parent, int position) {
        RubbishGroupAdapter adapter = (RubbishGroupAdapter) parent.getAdapter();
        // Compares the view type at this position with import__2.volatile__3.
        return adapter.getItemViewType(position) == import__2.volatile__3;
    }

    private boolean isHeaderItem(RecyclerView parent, int position) {
        RubbishGroupAdapter adapter = (RubbishGroupAdapter) parent.getAdapter();
        return adapter.getItemViewType(position) == import__2.continue__3;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
            parent, @NonNull RecyclerView.State state) {
        // The offset is chosen from the item's adapter position, so the margin follows the item's
        // view type rather than its place on screen.
        int position = parent.getChildAdapterPosition(view);
        if (isHeaderItem(parent, position)) {
            outRect.top = ScreenUtils.dp2px(8);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
