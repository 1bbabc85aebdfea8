/*
 * Decodes image files or descriptors at a reduced power-of-two sample size and builds blurred,
 * shrunken copies of bitmaps. Each decode runs in two passes: a bounds-only pass, then
 * calculateInSampleSize picks the factor, then a real decode. blurBitmap first draws the source at
 * a third of its size. It then blurs that copy with RenderScript's intrinsic blur on API 17 and
 * above, or with the in-place stack blur fastBlur below that. Every public method returns null
 * instead of throwing when decoding or blurring fails.
 */
package com.anythink.core.common.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.FileDescriptor;
import java.lang.reflect.Array;

public final class BitmapUtil {
    /**
     * With inJustDecodeBounds set, the first decode returns no pixels and only fills outWidth and
     * outHeight, which the second decode needs to choose its sample size. Out-of-memory and other
     * exceptions both yield null.
     */
    private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same two-pass decode as decodeSampledBitmap, reading from a descriptor, and catches
     * any Throwable so that errors also come back as null.
     */
    public static Bitmap decodeSampledFileDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Doubles the factor while both scaled dimensions still exceed the request, so it stops as
     * soon as either one fits. For 4000x3000 asked as 500x500 it goes 1, 2, 4, 8 and stops at 8,
     * because 4000/8 = 500 is not greater than 500. If only one requested side is non-positive,
     * the other side alone limits the loop.
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        if (reqWidth <= 0 && reqHeight <= 0) {
            return 1;
        }
        int sampleSize = 1;
        while (width / sampleSize > reqWidth && height / sampleSize > reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        try {
            // A 300x600 source becomes 100x200. A source under 3 pixels wide or high gives a zero
            // dimension, createBitmap throws, and the catch below returns null.
            Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth() / 3, bitmap.getHeight() / 3, Bitmap.Config.ARGB_8888);
            // The null source rect draws the whole source, scaled down into the smaller
            // destination.
            new Canvas(blurred).drawBitmap(bitmap, null, new Rect(0, 0, blurred.getWidth(), blurred.getHeight()), null);
            if (Build.VERSION.SDK_INT >= 17) {
                RenderScript renderScript = RenderScript.create(context);
                try {
                    // U8_4 has four 8-bit channels, which matches the ARGB_8888 config of the
                    // scaled copy.
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    Allocation inputAllocation = Allocation.createFromBitmap(renderScript, blurred);
                    // The output has the same type and size as the input, so copyTo can write it
                    // straight back into the scaled bitmap.
                    Allocation outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
                    // 25 is the largest radius ScriptIntrinsicBlur accepts.
                    blurScript.setRadius(25.0f);
                    blurScript.setInput(inputAllocation);
                    blurScript.forEach(outputAllocation);
                    outputAllocation.copyTo(blurred);
                    // dim the result with a translucent black overlay
                    new Canvas(blurred).drawColor(855638016);
                } finally {
                    // Runs even when a step above throws, so the RenderScript context is released
                    // before the outer catch returns null.
                    renderScript.destroy();
                }
            } else {
                // software blur below API 17
                blurred = fastBlur(blurred);
            }
            return blurred;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // stack blur with a radius of 25, applied in place
    private static Bitmap fastBlur(Bitmap bitmap) {
        // Works in two passes. Rows are blurred into separate red, green and blue arrays, then
        // columns are blurred from those arrays back into the packed pixels, so the vertical pass
        // reads values that are already blurred horizontally.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Both passes share this array. The row pass fills one entry per column on the first row,
        // and the column pass later overwrites it with one entry per row on the first column.
        int[] edgeIndex = new int[Math.max(width, height)];
        // divides a weighted sum by the total weight 676 (26 * 26)
        int[] divTable = new int[173056];
        // The weights 26 - |offset| run 1..26..1 over offsets -25..25 and sum to 26 + 2*(1+...+25)
        // = 676. The largest possible sum, 255*676 = 172380, stays below the table size.
        for (int i = 0; i < 173056; i++) {
            divTable[i] = i / 676;
        }
        // 51 stack entries holding r, g, b
        int[][] stack = (int[][]) Array.newInstance(int.class, 51, 3);
        // pixelIndex advances once per pixel across all rows. rowOffset holds the start of the
        // current row, so the two are equal at each row start.
        int pixelIndex = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            // Primes the window for x = 0. Offsets left of the edge clamp to column 0 and offsets
            // past the end clamp to widthMax, so in a 10-pixel row offsets 9 to 25 all repeat the
            // last pixel. The out sums take offsets -25..0, center included, and the in sums take
            // offsets 1..25.
            for (int offset = -25; offset <= 25; offset++) {
                int pixel = pixels[Math.min(widthMax, Math.max(offset, 0)) + pixelIndex];
                int[] entry = stack[offset + 25];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = 26 - Math.abs(offset);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (offset > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
            }
            int stackPointer = 25;
            for (int x = 0; x < width; x++) {
                // At each step the code writes the weighted average, subtracts the left-half sum,
                // and replaces the oldest entry with the pixel 26 to the right (clamped). It adds
                // that pixel to the in sum and the weighted sum, then moves the new center entry
                // from the in sum to the out sum so both halves fit the next x.
                reds[pixelIndex] = divTable[redSum];
                greens[pixelIndex] = divTable[greenSum];
                blues[pixelIndex] = divTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                // The oldest entry sits 25 slots behind the center; adding 51 before the modulo
                // keeps the index non-negative.
                int[] entry = stack[(stackPointer - 25 + 51) % 51];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                if (y == 0) {
                    // This value depends only on x, so it is computed on the first row and reused
                    // for every later row.
                    edgeIndex[x] = Math.min(x + 25 + 1, widthMax);
                }
                int pixel = pixels[edgeIndex[x] + rowOffset];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer++;
                stackPointer %= 51;
                int[] next = stack[stackPointer % 51];
                redOut += next[0];
                greenOut += next[1];
                blueOut += next[2];
                redIn -= next[0];
                greenIn -= next[1];
                blueIn -= next[2];
                pixelIndex++;
            }
            rowOffset += width;
        }
        for (int x = 0; x < width; x++) {
            // The window starts 25 rows above the column top, and Math.max(0, ...) below clamps
            // those rows to row 0.
            int rowPosition = width * -25;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            for (int offset = -25; offset <= 25; offset++) {
                int index = Math.max(0, rowPosition) + x;
                int[] entry = stack[offset + 25];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = 26 - Math.abs(offset);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (offset > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
                // Advancing stops at the last row. With height 3 the position reaches 2*width
                // after offset 1 and stays there, so the bottom row repeats for the remaining
                // offsets.
                if (offset < heightMax) {
                    rowPosition += width;
                }
            }
            // target walks down the column one row, width entries, per y.
            int target = x;
            int stackPointer = 25;
            for (int y = 0; y < height; y++) {
                // keep the alpha channel, replace r, g, b
                pixels[target] = pixels[target] & ~0xffffff | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                int[] entry = stack[(stackPointer - 25 + 51) % 51];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                if (x == 0) {
                    // Holds a row start (row index times width) rather than a row number, and is
                    // computed only while blurring the first column.
                    edgeIndex[y] = Math.min(y + 26, heightMax) * width;
                }
                int sampleIndex = edgeIndex[y] + x;
                entry[0] = reds[sampleIndex];
                entry[1] = greens[sampleIndex];
                entry[2] = blues[sampleIndex];
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer++;
                stackPointer %= 51;
                int[] next = stack[stackPointer];
                redOut += next[0];
                greenOut += next[1];
                blueOut += next[2];
                redIn -= next[0];
                greenIn -= next[1];
                blueIn -= next[2];
                target += width;
            }
        }
        // Writes the result back into the same bitmap, which has to be mutable; the scaled copy
        // from createBitmap in blurBitmap is.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
