package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionHelper;

/**
 * The permission guide of the home page's permission icon: asks for the permissions the cleaner
 * works with, whatever the remote config says, and closes when the user has answered.
 */
public class PActivity extends AppCompatActivity {

    private final PermissionHelper permissionHelper = new PermissionHelper();

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper.requestPermissions(this, true, this::finish);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
