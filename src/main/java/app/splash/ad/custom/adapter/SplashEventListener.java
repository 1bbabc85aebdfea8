package app.splash.ad.custom.adapter;

import android.content.Context;

import app.splash.common.callback.DownloadConfirmInfo;

/**
 * What a custom splash adapter reports while its ad is on screen.
 */
public interface SplashEventListener {

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();

    void onDeeplinkCallback(boolean isSuccess);

    void onDownloadConfirm(Context context, DownloadConfirmInfo confirmInfo);
}
