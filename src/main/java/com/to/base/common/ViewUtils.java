package com.to.base.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public class ViewUtils {

    /**
     * Reads the click listener currently set on the view via reflection.
     */
    @Nullable
    public static View.OnClickListener getClickListener(View view) {
        try {
            Field getListenerInfo = View.class.getDeclaredField("mListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.get(view);
            Field getListener = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            getListener.setAccessible(true);
            return (View.OnClickListener) getListener.get(listenerInfo);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Whether two colors differ by less than 15 in each RGB channel.
     */
    private static boolean isSimilarColor(int c1, int c2) {
        return Math.abs(Color.red(c1) - Color.red(c2)) < 0xf &&
                Math.abs(Color.green(c1) - Color.green(c2)) < 0xf && Math.abs(Color.blue(c1) - Color.blue(c2)) < 0xf;
    }

    /**
     * Guesses from the pixels of the image whether it shows a close button.
     */
    public static boolean isCloseButton(ImageView img) {
        long startTime = System.currentTimeMillis();
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) img.getDrawable());
        if(null == bitmapDrawable) {
            Logger.logInfo("test_close", "bitmapDrawable\u4e3a\u7a7a\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae");
            return false;
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if(null == bitmap) {
            Logger.logInfo("test_close", "bitmap\u4e3a\u7a7a\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae");
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            Logger.logInfo("test_close", "bitmap\u5bbd\u9ad8\u4e3a0\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae");
            return false;
        }
        Point insideCenterPoint = new Point(width / 2, height / 2);
        // color of the center pixel
        int color = bitmap.getPixel(insideCenterPoint.x,insideCenterPoint.y);
        // step size when scanning pixels
        int speed = Math.max(Math.max(width, height) / 50, 1);
        Logger.logInfo("test_close", "width:"+width+"|height:"+height+"|speed:"+speed);
        int insideLeftPointX = insideCenterPoint.x;
        int insideTopPointY = insideCenterPoint.y;
        int insideRightPointX = insideCenterPoint.x;
        int insideBottomPointY = insideCenterPoint.y;

        // walk from the center along both axes while the color stays similar to the center color
        while (insideLeftPointX > 0
                && isSimilarColor(bitmap.getPixel(insideLeftPointX, insideCenterPoint.y), color)) {
            insideLeftPointX -= speed;
        }
        while (insideTopPointY > 0
                && isSimilarColor(bitmap.getPixel(insideCenterPoint.x, insideTopPointY), color)) {
            insideTopPointY -= speed;
        }
        while (insideRightPointX < width
                && isSimilarColor(bitmap.getPixel(insideRightPointX, insideCenterPoint.y), color)) {
            insideRightPointX += speed;
        }
        while (insideBottomPointY < height
                && isSimilarColor(bitmap.getPixel(insideCenterPoint.x, insideBottomPointY), color)) {
            insideBottomPointY += speed;
        }
        Logger.logInfo("test_close", "inside left:"+insideLeftPointX+" inside top:"+insideTopPointY+" inside right:"+insideRightPointX+" inside bottom:"+insideBottomPointY);
        // the inner area has to be symmetric around the center
        if((Math.abs(Math.abs(insideLeftPointX - insideCenterPoint.x) - Math.abs(insideRightPointX - insideCenterPoint.x)) > speed )||
                (Math.abs(Math.abs(insideTopPointY - insideCenterPoint.y) - Math.abs(insideBottomPointY - insideCenterPoint.y)) > speed)) {
            Logger.logInfo("test_close", "\u5185\u90e8\u9876\u70b9\u5bf9\u9f50\u5dee\u5f02\u8fc7\u5927\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae");
            return false;
        }
        Point outsideLeftTopPoint = new Point(insideCenterPoint.x, insideCenterPoint.y);
        Point outsideRightTopPoint = new Point(insideCenterPoint.x, insideCenterPoint.y);
        Point outsideLeftBottomPoint = new Point(insideCenterPoint.x, insideCenterPoint.y);
        Point outsideRightBottomPoint = new Point(insideCenterPoint.x, insideCenterPoint.y);
        // walk from the center along the diagonals while the color stays similar to the center color
        do {
            outsideLeftTopPoint.x -= speed;
            outsideLeftTopPoint.y -= speed;
        } while (isSimilarColor(bitmap.getPixel(outsideLeftTopPoint.x, outsideLeftTopPoint.y), color));
        do {
            outsideRightTopPoint.x += speed;
            outsideRightTopPoint.y -= speed;
        } while (isSimilarColor(bitmap.getPixel(outsideRightTopPoint.x, outsideRightTopPoint.y), color));

        do {
            outsideLeftBottomPoint.x -= speed;
            outsideLeftBottomPoint.y += speed;
        } while (isSimilarColor(bitmap.getPixel(outsideLeftBottomPoint.x, outsideLeftBottomPoint.y), color));
        do {
            outsideRightBottomPoint.x += speed;
            outsideRightBottomPoint.y += speed;
        } while (isSimilarColor(bitmap.getPixel(outsideRightBottomPoint.x, outsideRightBottomPoint.y), color));
        Logger.logInfo("test_close", "outsideLeftTopPoint:"+outsideLeftTopPoint+" outsideRightTopPoint:"+outsideRightTopPoint+
                " outsideRightBottomPoint:"+outsideRightBottomPoint+" outsideLeftBottomPoint:"+outsideLeftBottomPoint);
        // the outer corners have to form an aligned rectangle
        if(Math.abs(outsideLeftTopPoint.x - outsideLeftBottomPoint.x) > 2 * speed ||
                Math.abs(outsideLeftTopPoint.y - outsideRightTopPoint.y) > 2 * speed ||
                Math.abs(outsideRightTopPoint.x - outsideRightBottomPoint.x) > 2 * speed ||
                Math.abs(outsideLeftBottomPoint.y - outsideRightBottomPoint.y) > 2 * speed) {
            Logger.logInfo("test_close", "\u5916\u90e8\u9876\u70b9\u5bf9\u9f50\u5dee\u5f02\u8fc7\u5927\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae");
            return false;
        }
        int outSideLeftPointX = Math.min(outsideLeftTopPoint.x, outsideLeftBottomPoint.x);
        int outSideLeftPointY = Math.min(outsideLeftTopPoint.y, outsideRightTopPoint.y);
        int outSideRightPointX = Math.max(outsideRightTopPoint.x, outsideRightBottomPoint.x);
        int outSideRightPointY = Math.max(outsideLeftBottomPoint.y, outsideRightBottomPoint.y);
        Logger.logInfo("test_close", "outside left:"+outSideLeftPointX+" outside top:"+outSideLeftPointY+" outside right:"+outSideRightPointX+" outside bottom:"+outSideRightPointY);
        // the border between inner and outer area has to be at least as wide as the inner area
        if(insideLeftPointX - outSideLeftPointX < insideRightPointX - insideLeftPointX ||
                outSideRightPointX - insideRightPointX < insideRightPointX - insideLeftPointX ||
                insideTopPointY - outSideLeftPointY < insideBottomPointY - insideTopPointY ||
                outSideRightPointY - insideBottomPointY < insideBottomPointY - insideTopPointY) {
            Logger.logInfo("test_close", "\u9876\u70b9\u5f02\u5e38\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae");
            return false;
        }

        // on the center lines between outer and inner edges no pixel may match the center color
        for(int i = outSideLeftPointX; i >= outSideLeftPointX && i <= insideLeftPointX; i+=speed) {
            int pixel = bitmap.getPixel(i, insideCenterPoint.y);
            if(isSimilarColor(pixel, color)) {
                Logger.logInfo("test_close", "Left\u4e2d\u7ebf\u5dee\u5f02\u8fc7\u5927\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae\uff1a"+i + "|"+Integer.toHexString(pixel)+"|" + Integer.toHexString(color));
                return false;
            }
        }

        for(int i = outSideLeftPointY; i >= outSideLeftPointY && i <= insideTopPointY; i+=speed) {
            int pixel = bitmap.getPixel(insideCenterPoint.x, i);
            if(isSimilarColor(pixel, color)) {
                Logger.logInfo("test_close", "Top\u4e2d\u7ebf\u5dee\u5f02\u8fc7\u5927\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae\uff1a" + Integer.toHexString(pixel));
                return false;
            }
        }
        for(int i = insideRightPointX; i >= insideRightPointX && i <= outSideRightPointX; i+=speed) {
            int pixel = bitmap.getPixel(i, insideCenterPoint.y);
            if(isSimilarColor(pixel, color)) {
                Logger.logInfo("test_close", "Right\u4e2d\u7ebf\u5dee\u5f02\u8fc7\u5927\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae\uff1a" + Integer.toHexString(pixel));
                return false;
            }
        }
        for(int i = insideBottomPointY; i >= insideBottomPointY && i <= outSideRightPointY; i+=speed) {
            int pixel = bitmap.getPixel(insideCenterPoint.x, i);
            if(isSimilarColor(pixel, color)) {
                Logger.logInfo("test_close", "Bottom\u4e2d\u7ebf\u5dee\u5f02\u8fc7\u5927\uff0c\u5224\u65ad\u4e3a\u975e\u5173\u95ed\u6309\u94ae\uff1a" + Integer.toHexString(pixel));
                return false;
            }
        }
        Logger.logInfo("test_close", "\u8bc6\u522b\u4e3a\u5173\u95ed\u6309\u94ae\uff0c\u8017\u65f6(ms)\uff1a"+(System.currentTimeMillis() - startTime));
        return true;
    }

    public static void startScaleAnimation(View target) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        target.startAnimation(animation);
    }

    /**
     * Whether the view is shown and at least partly on the screen.
     */
    public static boolean isViewVisible(View view){
        if (view == null){
            return false;
        }

        if(!view.isShown()) {
            return false;
        }

        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);

        return visibleRect
                .intersect(new Rect(0,0, ScreenUtils.screenWidth,ScreenUtils.screenHeight));
    }
}
