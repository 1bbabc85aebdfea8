/*
 * Holds display metrics in static fields: density, screen size without system bars, real panel
 * size, touch slop, navigation-bar size and status-bar height. init must run first, because the
 * conversion, orientation and navigation-bar helpers all read these fields. The real size is read
 * by reflection and falls back to the screen size. The navigation bar is taken as the difference
 * between the real size and the screen size. Status-bar height is resolved once from an internal
 * resource and then checked against fixed dp limits.
 */
package com.lib.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.to.base.common.MachineUtils;

/**
 * 显示屏幕的相关操作都在这里
 */
@SuppressWarnings("JavadocReference")
public class ScreenUtils {

    public static final int ORIENTATION_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;
    public static final int ORIENTATION_PORTRAIT = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Updated by updateNavigationBarInfo from the real size, not from the Configuration.
     */
    public static int orientation = 0; //the orientation of current screen
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Full panel size including system bars. Both are 0 until init runs, so isPortrait is false
     * and getOrientation reports landscape before then.
     */
    private static int realWidth = 0;        // 真实的 width方向的宽度
    private static int realHeight = 0;        // 真实的 height方向的高度

    /**
     * Defaults to 1 so that dp/px conversions before init treat 1 dp as 1 px.
     */
    public static float density = 1;
    public static float scaledDensity;
    public static int densityDpi;

    /**
     * Overwritten by init with the scaled touch slop when ViewConfiguration is available.
     */
    public static int touchSlop = 15;
    // 状态栏高度的默认值及有效性判断的基准
    private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 25;
    public static int statusBarCompatHeight;
    /**
     * -1 marks the value as unresolved; init computes it only while it is still negative.
     */
    public static int statusBarHeight = -1;
    // 导航条高度
    private static int sNavigationBarHeight;
    /**
     * Width taken up by a vertical navigation bar, which is non-zero mainly in landscape.
     */
    private static int sNavigationBarWidth;

    /**
     * Reused by init for each getSize call to avoid allocating a new Point.
     */
    private static Point sScreenSizePoint = new Point();
    /**
     * Reflected Display class and methods, looked up once and then reused by getRealWidth and
     * getRealHeight.
     */
    private static Class sDisplayClass = null;
    private static Method sGetRealWidthMethod = null;
    private static Method sGetRealHeightMethod = null;

    public static boolean isPortrait() {
        // 真实的屏幕的宽度小于高度 ，说明 竖屏
        return (realHeight > realWidth);
    }

    /**
     * True when any system bar takes space out of the real panel, on either axis.
     */
    public static boolean hasNavigationBar() {
        return realHeight > screenHeight || realWidth > screenWidth;
    }


    /**
     * The context is not read here. For example, a real size of 1080x2340 and a screen size of
     * 1080x2210 give a bar height of 130 and a width of 0.
     */
    public static void updateNavigationBarInfo(Context context) {
        // 导航条尺寸由真实尺寸与屏幕尺寸之差得到
        sNavigationBarWidth = (realWidth - screenWidth);
        sNavigationBarHeight = realHeight - screenHeight;

        orientation = getOrientation();
    }

    public static int px2dpNoRound(float px) {
        return (int) (px / density);
    }

    /**
     * Adds 0.5 before truncating to round to nearest. With density 2.75, 100 px becomes 36.36 +
     * 0.5, which truncates to 36.
     */
    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    public static int dp2pxNoRound(float dp) {
        return (int) (dp * density);
    }

    /**
     * With density 2.75, 25 dp becomes 68.75 + 0.5 = 69.25, which truncates to 69 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int getOrientation() {
        return isPortrait() ? ORIENTATION_PORTRAIT : ORIENTATION_LANDSCAPE;
    }

    /**
     * 首先init, 根据后续情况决定是否需要update
     */
    @SuppressLint("NewApi")
    public static void init(Context context) {
        // A null context or resources leaves every field unchanged.
        if (null == context || null == context.getResources()) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        densityDpi = dm.densityDpi;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display d = wm.getDefaultDisplay();
        // getSize gives the usable area without system bars. The deprecated getWidth and getHeight
        // are used when MachineUtils reports getSize as unsupported.
        if (MachineUtils.supportsGetSize) {
            d.getSize(sScreenSizePoint);
            screenWidth = sScreenSizePoint.x;
            screenHeight = sScreenSizePoint.y;
        } else {
            screenWidth = d.getWidth();
            screenHeight = d.getHeight();
        }
        // 通过反射获得真实的高度和宽度
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method getRealSize = c.getMethod("getRealSize", Point.class);
            Point realPoint = new Point();
            getRealSize.invoke(d, realPoint);
            realWidth = realPoint.x;
            realHeight = realPoint.y;
        } catch (Throwable t) {
            // 反射失败时使用屏幕尺寸
            realWidth = screenWidth;
            realHeight = screenHeight;
        }
        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            if (null != config) {
                touchSlop = config.getScaledTouchSlop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Must follow the real-size reading above, because the bar sizes are the differences of
        // those fields.
        updateNavigationBarInfo(context);

        // The status-bar height is resolved only on the first successful init.
        if (statusBarHeight < 0) {
            initStatusBarHeight(context);
        }

    }

    public static int getNavigationBarHeight() {
        // Returns the stored height only when MachineUtils reports a navigation bar flag and the
        // bar is currently shown, otherwise 0.
        if (MachineUtils.hasNavBarFlag) {
            if (MachineUtils.isNavigationBarShown()) {
                return sNavigationBarHeight;
            }
        }
        return 0;
    }

    public static int getNavigationBarWidth() {
        if (MachineUtils.hasNavBarFlag) {
            if (MachineUtils.isNavigationBarShown()) {
                return sNavigationBarWidth;
            }
        }
        return 0;
    }

    /**
     * 获得屏幕真实的宽度，获取失败时返回 screenWidth
     */
    public static int getRealWidth(Context context) {
        int result = 0;
        if (null != context) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                if (sDisplayClass == null) {
                    sDisplayClass = Class.forName("android.view.Display");
                }
                if (sGetRealWidthMethod == null) {
                    sGetRealWidthMethod = sDisplayClass.getMethod("getRealWidth");
                }// 凡是反射就可能有异常
                result = (Integer) sGetRealWidthMethod.invoke(display);
            } catch (Exception e) {
            }
        }
        return result == 0 ? screenWidth : result;
    }

    /**
     * Same fallback as getRealWidth, but with screenHeight. The display is fetched outside the try
     * block, so a failure there is not caught.
     */
    public static int getRealHeight(Context context) {
        int result = 0;
        if (null != context) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            try {
                if (sDisplayClass == null) {
                    sDisplayClass = Class.forName("android.view.Display");
                }
                if (sGetRealHeightMethod == null) {
                    sGetRealHeightMethod = sDisplayClass.getMethod("getRealHeight");
                }// 凡是反射就可能有异常
                result = (Integer) sGetRealHeightMethod.invoke(display);
            } catch (Exception e) {
            }
        }

        return result == 0 ? screenHeight : result;
    }

    /**
     * 获得屏幕的宽度
     */
    public static int getScreenWidth() {
        // With the navigation-bar flag set, the full panel width is reported instead of the usable
        // width.
        if (MachineUtils.hasNavBarFlag) {
            return realWidth;
        }
        return screenWidth;
    }

    /**
     * 获得屏幕的高度
     */
    public static int getScreenHeight() {
        if (MachineUtils.hasNavBarFlag) {
            return realHeight;
        }
        return screenHeight;
    }

    /**
     * 获得状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return statusBarHeight;
    }

    /**
     * 通过反射系统资源获得状态栏高度
     */
    private static void initStatusBarHeight(Context context) {
        int statusBarHeight1 = -1;
        Field statusBarHeightField = null;
        Object statusBarHeightObj = null;
        try {
            Class<?> clazz;
            clazz = Class.forName("com.android.internal.R$dimen");
            statusBarHeightObj = clazz.newInstance();
            try {
                if (MachineUtils.isLargeStatusBarDevice()) {
                    Field field;
                    try {
                        field = clazz.getField("status_bar_height_large");
                        statusBarHeightField = field;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (statusBarHeightField == null) {
                    Field field;
                    field = clazz.getField("status_bar_height");
                    statusBarHeightField = field;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (statusBarHeightField != null && statusBarHeightObj != null) {
            try {
                String temp = statusBarHeightField.get(statusBarHeightObj).toString();
                int resId = Integer.parseInt(temp);
                statusBarHeight1 = context.getResources().getDimensionPixelSize(resId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Validation: on a notch screen a height above 25 dp becomes 0. Otherwise a height that is
        // non-positive or above 50 dp becomes 25 dp. With density 3, a notch screen with 80 px
        // becomes 0, while without a notch 80 px is kept, and -1 becomes 75.
        statusBarHeight = statusBarHeight1;
        // 对系统statusBar高度有效性维护
        if (MachineUtils.isNotchScreen(context) && statusBarHeight > dp2px(DEFAULT_STATUS_BAR_HEIGHT_DP)) {
            statusBarHeight = 0;
        } else if (statusBarHeight <= 0 || statusBarHeight > ScreenUtils.dp2px(DEFAULT_STATUS_BAR_HEIGHT_DP * 2)) {
            statusBarHeight = ScreenUtils.dp2px(DEFAULT_STATUS_BAR_HEIGHT_DP);
        }
    }
}
