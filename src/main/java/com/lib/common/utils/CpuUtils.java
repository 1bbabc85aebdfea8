/*
 * Reads the CPU temperature from the first thermal zone file in sysfs. readFileUntil reads one
 * chunk with disk reads allowed and returns the text before the first newline, and
 * getCpuTemperature parses that text as a whole number.
 */
package com.lib.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StrictMode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Cpu的工具类
 */
public class CpuUtils {

    private static final String TAG = "CpuUtils";

    /**
     * 获取CPU的温度值
     *
     * @return CPU的温度
     */
    public static float getCpuTemperature() {
        // Stays 0 when the file cannot be read or its content is not a whole number.
        float temp = 0f;
        String content = readFileUntil(
                "/sys/devices/virtual/thermal/thermal_zone0/temp", '\n');
        if (null != content) {
            try {
                temp = Long.parseLong(content);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
            // On SDK levels above M the parsed value is divided by 1000, so 45000 becomes 45.0; on
            // M and below it is returned unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                temp = temp / 1000L;
            }
        }
        LogUtils.d(TAG, "getCpuTemperature", temp);
        return temp;
    }

    /**
     * Reads the start of a file up to (not including) the first occurrence of endChar.
     * Returns null if the file cannot be read or is empty.
     */
    @SuppressLint("NewApi")
    private static String readFileUntil(String filePath, char endChar) {
        // Disk reads are allowed for this thread only around the read, and the finally block
        // restores the old policy even on the early null returns.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        FileInputStream reader = null;
        int len = 0;
        byte[] buff = new byte[4096];
        try {
            reader = new FileInputStream(filePath);
            // A single read takes at most 4096 bytes, so longer content is cut off.
            len = reader.read(buff);
            reader.close();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // Ignore
            }
            StrictMode.setThreadPolicy(oldPolicy);
        }
        if (len <= 0)
            return null;

        int i = 0;
        // If endChar is not among the bytes read, i ends at len and the whole chunk becomes the
        // string.
        for (; i < len; ++i) {
            if (buff[i] == endChar) {
                break;
            }
        }
        return new String(buff, 0, i);
    }
}
