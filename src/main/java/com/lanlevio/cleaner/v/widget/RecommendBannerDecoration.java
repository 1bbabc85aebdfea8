/*
 * Draws a recommendation icon and a title label over the top of a RecyclerView. onDrawOver runs
 * after the items are drawn, so both sit above the list content. They use fixed dp positions and
 * do not scroll with the items.
 */
package com.lanlevio.cleaner.v.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lib.common.utils.ScreenUtils;

public class RecommendBannerDecoration extends RecyclerView.ItemDecoration {
    private Paint bitmapPaint;
    private Paint textPaint;

    public RecommendBannerDecoration() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ScreenUtils.dp2px(14));
        textPaint.setColor(0xFF2D2B3B);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The bitmap is decoded from resources on every draw pass.
        Bitmap b = BitmapFactory.decodeResource(parent.getResources(), R.drawable.ic_result_recommend, null);
        c.drawBitmap(b, ScreenUtils.dp2px(8), ScreenUtils.dp2px(12), bitmapPaint);
        // The text is center-aligned, so x 70dp is its midpoint and y 30dp is its baseline.
        c.drawText("每日看点", ScreenUtils.dp2px(70), ScreenUtils.dp2px(30), textPaint);
    }
}
