package com.to.base.common;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.core.ActivityStack;

public final class PhoneUtils {

    public static boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(ActivityStack.getApplication(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
