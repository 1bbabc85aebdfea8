/*
 * Adds spacing between RecyclerView items and, for grid layouts, draws short divider lines
 * centered in those gaps. getItemOffsets reserves itemSpacing to the left of every cell past the
 * first column and above every row after the first; in a linear list it reserves it above every
 * item after the first. onDraw then paints lines along each laid-out grid cell's left and top
 * edges, inside that reserved space. Both methods work out row and column from the adapter
 * position and the span count, so they assume each item occupies one span.
 */
package com.lanlevio.cleaner.v.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.utils.ScreenUtils;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel gap reserved between neighbouring items, as given by the caller.
     */
    private int itemSpacing;

    // 网格分割线
    private int dividerColor;
    private Paint dividerPaint;
    /**
     * Despite the name, this is the length of each vertical divider, centered on the cell's
     * height.
     */
    private int dividerInsetY; // for vertical dividers
    /**
     * Length of each horizontal divider, centered on the cell's width.
     */
    private int dividerInsetX; // for horizontal dividers

    public GridDividerDecoration(int itemSpacing) {
        dividerColor = 0x80B9C6D4;
        dividerInsetY = ScreenUtils.dp2px(40);
        dividerInsetX = ScreenUtils.dp2px(100);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.itemSpacing = itemSpacing;
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(1);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
            parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Example with 3 columns: position 4 is in column 4 % 3 = 1 and past the first row, so
            // it gets both left and top spacing, while position 0 gets neither. A view being
            // removed reports position -1, which matches no branch here and gets no offsets.
            if (position % columnCount > 0) {
                outRect.left = itemSpacing;
            }
            // 中间间隔
            if (position >= columnCount) {
                outRect.top = itemSpacing;
            }
        } else if(parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (position > 0 ) {
                outRect.top = itemSpacing;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Walks adapter positions from 0 and skips positions with no laid-out view.
        int childCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getLayoutManager().findViewByPosition(i);
            if (child == null) {
                continue;
            }
            int top = child.getTop();
            int start = child.getLeft();
            int end = child.getRight();
            int bottom = child.getBottom();
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                int columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                // 竖排分割线
                if (i % columnCount > 0) {
                    // Centers a line of length dividerInsetY on the cell's left edge. With top 0,
                    // bottom 200 and a length of 80, it runs from y 60 to y 140.
                    int startY = (bottom - top - dividerInsetY) / 2 + top;
                    int stopY = dividerInsetY + startY;
                    c.drawLine(start, startY, start, stopY, dividerPaint);
                }
                // 横排分割线
                if (i + 1 > columnCount) {
                    // This branch uses the same rule as the top offset (i + 1 > columnCount is the
                    // same as i >= columnCount), so lines are drawn only where spacing was
                    // reserved.
                    int startX = (end - start - dividerInsetX) / 2 + start;
                    int stopX = dividerInsetX + startX;
                    c.drawLine(startX, top, stopX, top, dividerPaint);
                }
            }
        }
    }
}
