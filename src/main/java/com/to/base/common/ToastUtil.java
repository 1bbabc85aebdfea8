package com.to.base.common;

import android.widget.Toast;

import app.core.ActivityStack;

/**
 * Short toasts on the application context.
 */
public final class ToastUtil {

    public static void show(String text) {
        showToast(text);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showToast(String text) {
        if (text != null && !text.isEmpty()) {
            Toast.makeText(ActivityStack.getApplication(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        showToast(ActivityStack.getApplication().getString(resId));
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }
}
