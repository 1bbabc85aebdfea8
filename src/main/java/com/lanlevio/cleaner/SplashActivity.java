package com.lanlevio.cleaner;

import android.content.Intent;

import com.lanlevio.cleaner.v.a.MainActivity;

import long_.final_.switch_.synchronized_.withdraw.AbstractBaseFragment;

/**
 * The launcher: the SDK's splash (statement, permissions, splash ad) with the app's logo and
 * background, then the main screen.
 */
public class SplashActivity extends AbstractBaseFragment {

    @Override
    public int getLogoResId() {
        return R.drawable.ic_splash_logo;
    }

    @Override
    public int getBgImgResId() {
        return R.drawable.bg_splash;
    }

    @Override
    public void onGoNext() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
