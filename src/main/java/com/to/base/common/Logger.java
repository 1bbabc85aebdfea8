package com.to.base.common;

import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Logger {
    private static int level = Logger.VERBOSE_LEVEL;
    public static boolean enabled = false;

    private static final int ERROR_LEVEL = 1;
    private static final int WARN_LEVEL = 2;
    private static final int INFO_LEVEL = 3;
    private static final int DEBUG_LEVEL = 4;
    private static final int VERBOSE_LEVEL = 5;
    private static final int MAX_LENGTH = 3200;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ERROR_LEVEL, WARN_LEVEL, INFO_LEVEL, DEBUG_LEVEL, VERBOSE_LEVEL})
    public @interface SourceRetained {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logError(String tag, Object... args) {
        if (enabled && level >= ERROR_LEVEL) {
            log(ERROR_LEVEL, tag, args);
        }
    }

    public static void logWarn(String tag, Object... args) {
        if (enabled && level >= WARN_LEVEL) {
            log(WARN_LEVEL, tag, args);
        }
    }

    public static void logInfo(String tag, Object... args) {
        if (enabled && level >= INFO_LEVEL) {
            log(INFO_LEVEL, tag, args);
        }
    }

    public static void logDebug(String tag, Object... args) {
        if (enabled && level >= DEBUG_LEVEL) {
            log(DEBUG_LEVEL, tag, args);
        }
    }

    public static void logVerbose(String tag, Object... args) {
        if (enabled && level >= VERBOSE_LEVEL) {
            log(VERBOSE_LEVEL, tag, args);
        }
    }

    private static void log(@SourceRetained int loggable, String tag, Object... args) {
        String message = joinArgs(args);
        // index 4 is the caller of the public log method
        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[4];
        String fileName = traceElement.getFileName();
        String methodName = traceElement.getMethodName();
        String nameFirstUpper = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        int lineNumber = traceElement.getLineNumber();
        if (tag == null) {
            tag = fileName;
        }
        String text = "[ (" + fileName + ":" + lineNumber + ")#" + nameFirstUpper + " ] " + message;
        int length = text.length();
        if (length > MAX_LENGTH) {
            for (int i = 0; i <= length / MAX_LENGTH; i++) {
                if ((i + 1) * MAX_LENGTH >= length) {
                    printLog(loggable, tag, text.substring(i * MAX_LENGTH));
                } else {
                    printLog(loggable, tag, text.substring(i * MAX_LENGTH, (i + 1) * MAX_LENGTH));
                }
            }
        } else {
            printLog(loggable, tag, text);
        }
    }

    private static final String SEPARATOR = " # ";

    /**
     * Build message with arguments.
     * Join arguments with separator
     */
    private static String joinArgs(Object... args) {
        StringBuilder message = new StringBuilder();
        int count = args.length;
        if (count > 0) {
            message.append(args[0]);
            for (int i = 1; i < count; i++) {
                message.append(SEPARATOR);
                message.append(args[i]);
            }
        }
        return message.toString();
    }

    private static void printLog(int loggable, String tag, String msg) {
        switch (loggable) {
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
            default:
                break;
        }
    }

}
