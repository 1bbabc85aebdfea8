/*
 * Computes an average hash for a picture. The picture is shrunk to an 8x8 thumbnail and each pixel
 * is turned into a gray value. Each gray value is compared with the mean of all 64 to give one
 * bit, and each run of four bits is packed into a hex digit, giving 16 characters. computeHash
 * returns only that string. createItem runs the same steps and stores the hash as the item's name
 * and the mean gray as its similarGroup. Both methods recycle the bitmap passed in, so callers
 * must not use it afterwards. hammingDistance compares two such strings.
 */
package com.lanlevio.cleaner.similar_pic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHasher {
    private static final String TAG = "SIMILAR_IMAGE";

    /**
     * Accepts null and already-recycled bitmaps, so the same bitmap can be passed here more than
     * once.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Throws FileNotFoundException before writing if the path cannot be opened. A failure while
     * closing the stream is only logged, so the caller never sees it.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(new File(path));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed: " + path, e);
            }
        }
    }

    /**
     * The weights add up to 1.0, so the result stays within 0 to 255 and is truncated. For
     * example, pure red (255, 0, 0) gives 76.5, which becomes 76.
     */
    public static int toGray(int pixels) {
        int red = Color.red(pixels);
        int green = Color.green(pixels);
        int blue = Color.blue(pixels);
        return (int)(red * 0.3 + green * 0.59 + blue * 0.11);
    }

    /**
     * Used with 8x8 here, so every hash is built from exactly 64 pixels whatever the source size.
     */
    public static Bitmap thumbnail(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * Recycles orig before returning, so the caller's bitmap is unusable after this call.
     */
    public static String computeHash(Bitmap orig) {
        Bitmap smallBitmap = thumbnail(orig, 8, 8);
        //将缩略图转换城64级灰度
        int[] grayValues = new int[64];
        // i is the x coordinate, so grayValues is filled column by column. The order is the same
        // for every picture, so hashes stay comparable.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                //将缩略图的64个像素点转换成64级灰度
                grayValues[i*8+j] = toGray(smallBitmap.getPixel(i, j));
            }
        }
        //计算平均灰度值
        int average = average(grayValues);
        Log.i(TAG, "平均灰度值为:" + String.valueOf(average));

        //计算hash值，当每个灰度值大于或等于平均灰度值时置位1，否则置为0
        int[] hash = new int[64];
        // A value equal to the mean counts as 1, so a uniformly gray picture hashes to sixteen 'f'
        // characters.
        for (int i = 0; i < grayValues.length; i++) {
            if (grayValues[i] >= average) {
                hash[i] = 1;
            } else {
                hash[i] = 0;
            }
        }

        //组合哈希值
        StringBuffer binaryBuffer = new StringBuffer();
        // Packs bits i to i+3 with weights 8, 4, 2 and 1. For example, the bits 1, 0, 1, 1 give
        // 11, which becomes 'b'.
        for (int i = 0; i < hash.length; i += 4) {
            int result = hash[i]*((int) Math.pow(2, 3))+
                    hash[i+1]*((int) Math.pow(2, 2))+
                    hash[i+2]*((int) Math.pow(2, 1))+
                    hash[i+3];
            binaryBuffer.append(toHexChar(result));
        }

        recycleBitmap(smallBitmap);//回收缩略图
        recycleBitmap(orig);//回收原始图片
        return binaryBuffer.toString();
    }


    /**
     * Sums in a float and truncates the mean. With 64 values of at most 255, the sum stays below
     * 16320, which a float holds exactly.
     */
    public static int average(int[] grayValues) {
        float sum = 0f;
        for (int i = 0; i < grayValues.length; i++) {
            sum += grayValues[i];
        }
        sum = sum / grayValues.length;
        return (int) sum;
    }

    /**
     * Walks the length of hash1 and compares characters, not bits. For the 16-digit hex hashes,
     * each differing digit counts as one, even if it stands for up to four differing bits.
     */
    public static int hammingDistance(String hash1, String hash2) {
        int distance = 0;
        int length = hash1.length();
        for (int i = 0; i < length; i++) {
            if (hash1.charAt(i) != hash2.charAt(i)) distance++;
        }
        return distance;
    }

    /**
     * The name and similarGroup of the returned item hold the hash and the mean gray; isSimilar
     * and the sort in the view model read them from there.
     */
    public static SimilarPicItem createItem(Bitmap orig, String filePath, long filesize, String date) {
        // The name starts as null and is filled in at the end. The date argument is stored as
        // passed.
        SimilarPicItem item = new SimilarPicItem(null, filePath, filesize, date);
        Bitmap smallBitmap = thumbnail(orig, 8, 8);
        //将缩略图转换城64级灰度
        int[] grayValues = new int[64];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                //将缩略图的64个像素点转换成64级灰度
                grayValues[i*8+j] = toGray(smallBitmap.getPixel(i, j));
            }
        }
        //计算平均灰度值
        int average = average(grayValues);
        Log.i(TAG, "平均灰度值为:" + String.valueOf(average));

        //计算hash值，当每个灰度值大于或等于平均灰度值时置位1，否则置为0
        int[] hash = new int[64];
        for (int i = 0; i < grayValues.length; i++) {
            if (grayValues[i] >= average) {
                hash[i] = 1;
            } else {
                hash[i] = 0;
            }
        }

        //组合哈希值
        StringBuffer binaryBuffer = new StringBuffer();
        for (int i = 0; i < hash.length; i += 4) {
            int result = hash[i]*((int) Math.pow(2, 3))+
                    hash[i+1]*((int) Math.pow(2, 2))+
                    hash[i+2]*((int) Math.pow(2, 1))+
                    hash[i+3];
            binaryBuffer.append(toHexChar(result));
        }

        recycleBitmap(smallBitmap);//回收缩略图
        recycleBitmap(orig);//回收原始图片
        item.setName(binaryBuffer.toString());
        // The mean gray is kept so that two pictures with close hashes but clearly different
        // brightness can be told apart.
        item.setSimilarGroup(average);
        return item;
    }

    /**
     * Maps 0 to 15 onto '0' to '9' and 'a' to 'f'. Any other value gives a space.
     */
    private static char toHexChar(int i) {
        char out = ' ';
        switch (i) {
            case 0:
                out = '0';
                break;
            case 1:
                out = '1';
                break;
            case 2:
                out = '2';
                break;
            case 3:
                out = '3';
                break;
            case 4:
                out = '4';
                break;
            case 5:
                out = '5';
                break;
            case 6:
                out = '6';
                break;
            case 7:
                out = '7';
                break;
            case 8:
                out = '8';
                break;
            case 9:
                out = '9';
                break;
            case 10:
                out = 'a';
                break;
            case 11:
                out = 'b';
                break;
            case 12:
                out = 'c';
                break;
            case 13:
                out = 'd';
                break;
            case 14:
                out = 'e';
                break;
            case 15:
                out = 'f';
                break;
        }
        return out;
    }
}
