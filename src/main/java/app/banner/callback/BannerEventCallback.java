/*
 * Event hooks fired by a banner unit, which BannerEventTracker turns into listener calls.
 */
package app.banner.callback;

public interface BannerEventCallback {
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onDeeplinkCallback(boolean b);
}
