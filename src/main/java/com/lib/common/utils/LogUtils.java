/*
 * Writes Android log lines only when enabled is true and logLevel admits the level. Each public
 * level method passes its arguments to logInternal, which joins them, prefixes the caller's file,
 * line and method, and hands pieces to printToLogcat. logLevel starts at verbose and no method
 * here changes it, so enabled is the working switch.
 */
package com.lib.common.utils;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogUtils {
    private static final String SEPARATOR = " # ";
    /**
     * Public, so callers may set it directly as well as through setEnabled.
     */
    public static boolean enabled = false;
    private static final int ERROR_LEVEL = 1;
    private static final int WARN_LEVEL = 2;
    private static final int INFO_LEVEL = 3;
    private static final int DEBUG_LEVEL = 4;
    private static final int VERBOSE_LEVEL = 5;
    private static final int MAX_LENGTH = 3200;

    private static int logLevel = VERBOSE_LEVEL;

    public static void e(String debugTag, Object... objs) {
        if (enabled && logLevel >= ERROR_LEVEL) {
            logInternal(ERROR_LEVEL, debugTag, objs);
        }
    }

    public static void w(String debugTag, Object... objs) {
        if (enabled && logLevel >= WARN_LEVEL) {
            logInternal(WARN_LEVEL, debugTag, objs);
        }
    }

    public static void v(String debugTag, Object... objs) {
        if (enabled && logLevel >= VERBOSE_LEVEL) {
            logInternal(VERBOSE_LEVEL, debugTag, objs);
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void i(String debugTag, Object... objs) {
        if (enabled && logLevel >= INFO_LEVEL) {
            logInternal(INFO_LEVEL, debugTag, objs);
        }
    }

    public static void d(String debugTag, Object... objs) {
        if (enabled && logLevel >= DEBUG_LEVEL) {
            logInternal(DEBUG_LEVEL, debugTag, objs);
        }
    }

    private static void logInternal(int level, String debugTag, Object... objs) {
        String message = buildMessage(objs);

        StackTraceElement[] traceElements = Thread.currentThread()
                .getStackTrace();

        // Index 4 is expected to skip the stack-walking frames, logInternal and the public level
        // method to reach their caller. Calling logInternal from any other depth would report the
        // wrong file, line and method.
        String stackTracePath = traceElements[4].getFileName();
        String methodName = traceElements[4].getMethodName();
        String tag;
        String msg = message;

        methodName = methodName.substring(0, 1).toUpperCase()
                + methodName.substring(1);
        int lineNumber = traceElements[4].getLineNumber();
        // A null tag falls back to the caller's file name.
        tag = debugTag == null ? stackTracePath : debugTag;
        msg = "[ (" + stackTracePath + ":" + lineNumber + ")#" + methodName
                + " ] " + msg;
        int length = msg.length();

        // A 7000-character message gives chunkCount 2 and three pieces: 0 to 3200, 3200 to 6400,
        // and 6400 to the end, each printed under the same tag and level.
        if (length > MAX_LENGTH) {
            int chunkCount = length / MAX_LENGTH;
            for (int i = 0; i <= chunkCount; i++) {
                int max = MAX_LENGTH * (i + 1);
                if (max >= length) {
                    printToLogcat(level, tag, msg.substring(MAX_LENGTH * i));
                } else {
                    printToLogcat(level, tag,
                            msg.substring(MAX_LENGTH * i, max));
                }
            }
        } else {
            printToLogcat(level, tag, msg);
        }

    }

    /**
     * Null elements are appended as "null", and no arguments give an empty message.
     */
    private static String buildMessage(Object... objs) {
        StringBuilder messageStringBuilder = new StringBuilder();
        int length = objs.length;
        if (length > 0) {
            messageStringBuilder.append(objs[0]);
            for (int i = 1; i < length; i++) {
                messageStringBuilder.append(SEPARATOR);
                messageStringBuilder.append(objs[i]);
            }
        }
        return messageStringBuilder.toString();
    }

    /**
     * Levels outside the five constants fall to the default case and are dropped silently.
     */
    private static void printToLogcat(@LogLevel int level, String tag, String msg) {

        switch (level) {
            case ERROR_LEVEL:
                Log.e(tag, msg);
                break;
            case WARN_LEVEL:
                Log.w(tag, msg);
                break;
            case INFO_LEVEL:
                Log.i(tag, msg);
                break;
            case DEBUG_LEVEL:
                Log.d(tag, msg);
                break;
            case VERBOSE_LEVEL:
                Log.v(tag, msg);
                break;
            default:
                break;

        }

    }

    /**
     * Has no members and only source retention, so it marks the level parameter without limiting
     * which ints may be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }

}
