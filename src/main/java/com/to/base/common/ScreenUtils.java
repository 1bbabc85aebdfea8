/*
 * Holds display density, visible and real screen size, touch slop, navigation bar size and
 * position, and status bar height in static fields filled by init(context). The getters and dp/px
 * conversions read these fields, so until init runs they see the defaults: density 1, sizes 0,
 * touchSlop 15 and statusBarHeight -1. The real size is read through reflection and falls back to
 * the visible size. The navigation bar is measured as the difference between the two.
 */
package com.to.base.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 *  屏幕密度、尺寸、导航栏及状态栏等
 */
public class ScreenUtils {

	/** 当前设备的密度倍数*/
	public static float density = 1;
	
	/** 文字显示比例*/
	public static float scaledDensity;
	/** 屏幕每英寸的像素密度*/
	public static int densityDpi;
	/** 默认状态栏高度 25dp*/
	private static final int DEFAULT_STATUS_BAR_DP = 25;
	/** 以像素为单位的屏幕宽度*/
	public static int screenWidth;
	/** 以像素为单位的屏幕高度*/
	public static int screenHeight;
	/** 真实的的屏幕宽度, 如果取不到，真实宽度=屏幕宽度 */
	private static int realWidth;
	/** 真实的屏幕高度*/
	private static int realHeight;
	/** 系统导航栏宽度*/
	private static int navigationBarWidth;
	/** 系统导航栏高度*/
	private static int navigationBarHeight;
	/** 系统导航栏位置常量值*/
	public static int navigationBarLocation;
	/** 导航栏位置：侧面*/
	public static final int NAV_BAR_SIDE = 1;
	/** 导航栏位置：底部*/
	public static final int NAV_BAR_BOTTOM = 2;
	private static Point screenSize = new Point();
	/**
	 * These reflection lookups are cached by getRealWidth and getRealHeight after they first
	 * succeed, so later calls skip Class.forName and getMethod.
	 */
	private static Class displayClass = null;
	private static Method getRealWidthMethod = null;
	private static Method getRealHeightMethod = null;
	public static int dimensionCache;

	@SuppressLint("NewApi")
	public static void init(Context context) {
		
		if(context == null || context.getResources() == null){
			return;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		density = dm.density;
		scaledDensity = dm.scaledDensity;
		densityDpi = dm.densityDpi;

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();
		// MachineUtils.hasDisplayGetSize chooses between getSize and the older getWidth and
		// getHeight.
		if (MachineUtils.hasDisplayGetSize) {
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		}else{
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		
		// If getRealSize cannot be called, the real size equals the visible size, which makes both
		// navigation bar sizes 0.
		try {
			Class clazz = Class.forName("android.view.Display");
			Point point = new Point();
			Method method = clazz.getMethod("getRealSize",Point.class);
			method.invoke(display, point);
			realWidth = point.x;
			realHeight = point.y;
		} catch (Throwable e) {
			realWidth = screenWidth;
			realHeight = screenHeight;
		}
		
		try {
			ViewConfiguration conf = ViewConfiguration.get(context); 
            if(conf != null){  
            	touchSlop = conf.getScaledTouchSlop();
    		}  
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		initNavigationBarSize(context);
		
		// statusBarHeight starts at -1, so it is computed only on the first init call.
		if(statusBarHeight < 0){
			initStatusBarHeight(context);
		}
		
	}
	
	/**
	 * 初始化导航栏尺寸
	 */
	public static void initNavigationBarSize(Context context){
		
		// For example, a real size of 1080x2340 and a visible size of 1080x2208 give width 0,
		// height 132 and location bottom. A real width larger than the visible width gives
		// location side.
		navigationBarWidth = realWidth - screenWidth;
		navigationBarHeight = realHeight - screenHeight;
		navigationBarLocation = getNavigationBarLocation();
	}
	
	public static int statusBarHeight = -1;
	/**
	 * 初始化状态栏高度
	 * @param context
	 */
	private static void initStatusBarHeight(Context context){
		
		Field getField = null;
		Object mObject = null;
		
		Class<?> c = null;
		Object obj = null;
		try {
			// Reads a resource id from the platform's internal dimen class through reflection.
			// mObject only marks that the large-screen field was found.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			if(MachineUtils.isLargeScreen()){//尝试从大尺寸中取
				try {
					getField = c.getField("status_bar_height_large");
					mObject = getField;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if(mObject==null){
				getField = c.getField("status_bar_height");
				mObject = getField;
			}
		} catch (Throwable e) {	
			e.printStackTrace();
		}
		
		if (getField != null && obj != null) {
			try{  
				int sbar = Integer.parseInt(getField.get(obj).toString());  
				statusBarHeight = context.getResources().getDimensionPixelSize(sbar); 
			}catch (Throwable e){  
			      e.printStackTrace();  
			}  
		}  
		
		// At density 2, 25 dp is 50 px. If MachineUtils reports the status bar hidden and the
		// value is above 50 px, it becomes 0. Otherwise a value of 0 or less, or above 100 px,
		// becomes 50 px.
		if(MachineUtils.isStatusBarHidden(context) && statusBarHeight > dp2px(DEFAULT_STATUS_BAR_DP)){
			statusBarHeight = 0;
		}else if(statusBarHeight <=0 || statusBarHeight>dp2px(2 * DEFAULT_STATUS_BAR_DP)){
			statusBarHeight = dp2px(DEFAULT_STATUS_BAR_DP);
		}
	}
	
	/**
	 * 判断有没有导航栏
	 * @return
	 */
	public static boolean hasNavigationBar(){
		if(realHeight > screenHeight || realWidth > screenWidth){
			return true;
		}
		return false;
	}
	/**
	 * 取导航栏位置，真实宽度大于屏幕宽度时在侧面，否则在底部
	 * @return
	 */
	public static int getNavigationBarLocation(){
		if(realWidth > screenWidth){
			return NAV_BAR_SIDE;
		}
		return NAV_BAR_BOTTOM;
	}
	
	/**
	 * 取状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context){
		return statusBarHeight;
	}
	
	/**
	 * 取导航栏宽度
	 * @return
	 */
	public static int getNavigationBarWidth(){
		// Both navigation bar getters return 0 unless MachineUtils.useRealScreenSize and
		// isNavigationBarShown are both true.
		int ret = MachineUtils.useRealScreenSize && MachineUtils.isNavigationBarShown() ? navigationBarWidth : 0;
		return ret;
	}
	
	/**
	 * 取导航栏高度
	 * @return
	 */
	public static int getNavigationBarHeight(){
		int ret = MachineUtils.useRealScreenSize && MachineUtils.isNavigationBarShown() ? navigationBarHeight : 0;
		return ret;
	}
	
	/**
	 * 取真实屏幕宽度，取不到时返回屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getRealWidth(Context context){
		int width = 0;
		if(context != null){
			try {
				Display display = ((WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				if(displayClass == null){
					displayClass = Class.forName("android.view.Display");
				}
				if(getRealWidthMethod == null){
					getRealWidthMethod = displayClass.getMethod("getRealWidth");
				}
				width = (Integer) getRealWidthMethod.invoke(display);
			} catch (Exception e) {
			}
		}
		// A failed reflective call leaves 0, which falls back to the visible width stored by init.
		return width == 0 ? screenWidth : width;
	}
	
	/**
	 * 取真实屏幕高度，取不到时返回屏幕高度
	 * @param context
	 * @return
	 */
	public static int getRealHeight(Context context){
		int height = 0;
		if(context != null){
			Display display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			try {
				if(displayClass == null){
					displayClass = Class.forName("android.view.Display");
				}
				if(getRealHeightMethod == null){
					getRealHeightMethod = displayClass.getMethod("getRealHeight");
				}
				height = (Integer) getRealHeightMethod.invoke(display);
			} catch (Exception e) {
			}
		}
		return height == 0 ? screenHeight : height;
	}
	
	/**
	 * 触碰判断安全距离
	 */
	public static int touchSlop = 15;
	
	/**
	 * 取屏幕尺寸
	 * @return
	 */
	public static int getScreenWidth(){
		return MachineUtils.useRealScreenSize ? realWidth : screenWidth;
	}
	/**
	 * 取屏幕尺寸
	 * @return
	 */
	public static int getScreenHeight(){
		return MachineUtils.useRealScreenSize ? realHeight : screenHeight;
	}
	
	/**
	 * 真实高度是否大于真实宽度
	 * @return
	 */
	public static boolean isRealHeightLarger(){
		return realHeight > realWidth;
	}
	
	/**
	 * dp转换px
	 * @param dpValue
	 * @return
	 */
	public static int dp2px(final float dpValue) {
		// Adds 0.5 before truncating, which rounds. For example, 5 dp at density 2.75 is 13.75 and
		// becomes 14, while dp2pxNoRound gives 13.
		return (int) (dpValue * ScreenUtils.density + 0.5f);
	}
	
	/**
	 * dp转换px
	 * @param dpValue
	 * @return
	 */
	public static int dp2pxNoRound(final float dpValue) {
		return (int) (dpValue * ScreenUtils.density);
	}
	
	/**
	 * px转换dp
	 * @param pxValue
	 * @return
	 */
	public static int px2dp(final float pxValue) {
		// For example, 100 px at density 2.75 is 36.36, which gives 36 both here and in
		// px2dpNoRound.
		return (int) (pxValue / ScreenUtils.density + 0.5f);
	}
	
	/**
	 * px转换dp
	 * @param pxValue
	 * @return
	 */
	public static int px2dpNoRound(final float pxValue) {
		return (int) (pxValue / ScreenUtils.density);
	}
	
}
