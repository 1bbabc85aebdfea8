package com.to.base.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * SDK screens draw under a see-through status bar; their title bar is moved below it.
 */
public final class StatusBarUtils {

    private static final int TAG_PADDED = -0x5bad;

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Content under the status bar, which takes this color at the given alpha (0..255, null: opaque). */
    public static void setStatusBar(Activity activity, int color, Integer alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int a = alpha == null ? Color.alpha(color) : alpha;
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** The activity's content view keeps clear of the status bar. */
    public static void fitStatusBar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            setTitleBarPadding(activity, content.getChildAt(0));
        }
    }

    /** Adds the status bar's height to the view's top padding, once. */
    public static void setTitleBarPadding(Context context, View view) {
        if (view == null || view.getTag(TAG_PADDED) != null) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
        view.setTag(TAG_PADDED, true);
    }

    /** A see-through status bar of this color over the title bar, which moves below it. */
    public static void setTitleBar(Activity activity, int color, View titleBar) {
        setStatusBar(activity, color, null);
        setTitleBarPadding(activity, titleBar);
    }

    public static void setupTitleBar(Activity activity, int color, View titleBar) {
        setTitleBar(activity, color, titleBar);
    }

    public static void setStatusBarPadding(Activity activity, int color, View titleBar) {
        setTitleBar(activity, color, titleBar);
    }

    /** A full-bleed header image: the status bar is see-through over it. */
    public static void setupStatusBarImage(Activity activity, ImageView image) {
        setStatusBar(activity, Color.TRANSPARENT, 0);
    }
}
