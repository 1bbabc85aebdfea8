/*
 * Wraps android.util.Log so that each message is written only when the static flag for its level
 * is set. Every level flag starts as false, so every call does nothing until a flag is turned on.
 */
package com.anythink.core.common.thread;

import android.util.Log;

public final class LogUtil {
    public static boolean printEnabled = false;
    public static boolean toastEnabled = false;
    /**
     * Each method checks only its own level's flag, so turning on one level leaves the others
     * silent.
     */
    private static boolean debugEnabled = false;
    private static boolean errorEnabled = false;
    private static boolean infoEnabled = false;
    private static boolean traceEnabled = false;
    private static boolean verboseEnabled = false;
    private static boolean warnEnabled = false;

    private LogUtil() {
    }

    private static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, msg, tr);
        }
    }

    private static void logVerbose(String tag, String msg) {
        if (verboseEnabled) {
            Log.v(tag, msg);
        }
    }

    private static void logWarn(String tag, String msg, Throwable tr) {
        if (warnEnabled) {
            Log.w(tag, msg, tr);
        }
    }

    private static void logVerbose(String tag, String msg, Throwable tr) {
        if (verboseEnabled) {
            Log.v(tag, msg, tr);
        }
    }

    private static void logInfo(String tag, String msg, Throwable tr) {
        if (infoEnabled) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * Public two-argument forms like this one pass tag and message through unchanged when their
     * level's flag is on.
     */
    public static void logInfo(String tag, String msg) {
        if (infoEnabled) {
            Log.i(tag, msg);
        }
    }

    private static void logError(String tag, String msg, Throwable tr) {
        if (errorEnabled) {
            Log.e(tag, msg, tr);
        }
        if (!traceEnabled) {
        }
    }

    public static void logError(String tag, String msg) {
        if (errorEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (warnEnabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * This overload logs only the throwable under the tag, with no message text.
     */
    private static void logWarn(String tag, Throwable tr) {
        if (warnEnabled) {
            Log.w(tag, tr);
        }
    }
}
