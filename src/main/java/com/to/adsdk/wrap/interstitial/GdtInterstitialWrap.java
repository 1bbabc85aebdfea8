/*
 * Wraps a Gdt unified interstitial ad, loads it either as a regular interstitial or as a
 * full-screen ad, and passes its events on to the caller. The constructor creates the ad with its
 * event listener. loadAd reads the full-screen flag from the entry's JSON and starts the load, and
 * the load result goes to the AdLoadListener. show stores the InterstitialCallback and displays
 * the ad in the mode chosen at load time, so loadAd must run before show. Exposure, click and
 * close events go to that callback and are also reported through GdtAdLoader.
 */
package com.to.adsdk.wrap.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.base.common.Logger;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import ad.interstitial.InterstitialCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优量汇：插屏广告/全屏广告
 */
public class GdtInterstitialWrap extends AdWrap {
    private static final String TAG = "GDTInterstitialWrap";

    /**
     * Created once in the constructor and never replaced; every load and show goes through this
     * object.
     */
    private UnifiedInterstitialAD ad;

    /**
     * Written only by loadAd and read by show, so that display matches the way the ad was loaded.
     */
    private boolean fullScreen = false;

    /**
     * Null until show runs, so callbacks that fire earlier skip the listener notification but
     * still log and report.
     */
    private InterstitialCallback listener;
    public GdtInterstitialWrap(Activity activity, AdEntry entry, @NonNull final AdLoadListener loadListener) {
        super(entry);
        // The anonymous listener captures loadListener, so load success and failure go to it,
        // while display events go to the listener field.
        ad = new UnifiedInterstitialAD(activity, getSlotId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.logInfo("ToSdk", TAG, "onADReceive", entry);
                // Load success is announced before the media listener is attached, with this
                // wrapper passed as the loaded ad.
                loadListener.onAdLoaded(GdtInterstitialWrap.this, buildAdResult(), false);

                //视频回调
                if (ad.getAdPatternType() == 2) {
                    // A media listener is attached only when the pattern type equals 2; otherwise
                    // the callback never gets onVideoStarted, onVideoEnded or onVideoError.
                    ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Logger.logInfo("ToSdk", TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            Logger.logInfo("ToSdk", TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            Logger.logInfo("ToSdk", TAG, "onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.logInfo("ToSdk", TAG, "onVideoStart");
                            if (listener != null) {
                                listener.onVideoStarted(buildAdResult());
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.logInfo("ToSdk", TAG, "onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.logInfo("ToSdk", TAG, "onVideoComplete");
                            if (listener != null) {
                                listener.onVideoEnded(buildAdResult());
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            Logger.logInfo("ToSdk", TAG, "onVideoCached", adError.getErrorCode(), adError.getErrorMsg());
                            if (listener != null) {
                                // The SDK's numeric code becomes the string code of an AdError2 of
                                // type 3, the same mapping that onNoAD uses.
                                listener.onVideoError(buildAdResult(), new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onVideoPageOpen() {
                            Logger.logInfo("ToSdk", TAG, "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            Logger.logInfo("ToSdk", TAG, "onVideoPageClose");
                        }
                    });
                }
            }

            @Override
            public void onVideoCached() {
                Logger.logInfo("ToSdk", TAG, "onVideoCached", entry);
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.logError("ToSdk", TAG, "onNoAD", adError.getErrorCode(), adError.getErrorMsg(), getSlotId());
                // Load failure goes to loadListener, not to the show-time callback; buildAdResult
                // works here because it needs only the entry's ids.
                loadListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), buildAdResult());
            }

            @Override
            public void onADOpened() {
                Logger.logInfo("ToSdk", TAG, "onADOpened", entry);
            }

            @Override
            public void onADExposure() {
                Logger.logInfo("ToSdk", TAG, "onADExposure", entry);
                if (listener != null) {
                    listener.onInterstitialShown(buildAdResult());
                }
                // The report is sent whether or not a listener is set.
                reportEvent("9000000041");
            }

            @Override
            public void onADClicked() {
                Logger.logInfo("ToSdk", TAG, "onADClicked", entry);
                if (listener != null) {
                    listener.onInterstitialClicked(buildAdResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onADLeftApplication() {
                Logger.logInfo("ToSdk", TAG, "onADLeftApplication", entry);
            }

            @Override
            public void onADClosed() {
                Logger.logInfo("ToSdk", TAG, "onADClosed", entry);
                // Here the listener is notified first and the close is reported afterward.
                if (listener != null) {
                    listener.onInterstitialClosed(buildAdResult());
                }
                reportEvent("9000000043");
            }
        });
    }

    /**
     * Parses the entry's click URL as JSON to pick the mode. For example, {"isFullScreenVideo":1}
     * selects loadFullScreenAD, while a value of 0 or a missing key sets fullScreen to false. An
     * empty string, invalid JSON or a null config leave the previous value, which is false on the
     * first load.
     */
    public void loadAd() {
        if (config != null) {
            String extraInfo = config.getClickUrl();
            JSONObject extraObj = null;
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    extraObj = new JSONObject(extraInfo);
                } catch (JSONException e) {
                    // A parse failure is only printed, and loading continues in the current mode.
                    e.printStackTrace();
                }
            }
            if (extraObj != null) {
                int isFullScreen = extraObj.optInt("isFullScreenVideo");
                fullScreen = isFullScreen == 1;
            }
        }
        if (fullScreen) {
            ad.loadFullScreenAD();
        } else {
            ad.loadAD();
        }
    }

    @Override
    public boolean isValid() {
        // Validity is left to the SDK ad object.
        return ad != null && ad.isValid();
    }

    public AdInfo buildAdResult() {
        return GdtAdLoader.getInstance().buildAdInfo(getCodeId(), getSlotId(), getAppId());
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        // The callback is stored before display so the exposure event raised by showing can reach
        // it.
        this.listener = listener;
        if (fullScreen) {
            ad.showFullScreenAD(activity);
        } else {
            ad.show(activity);
        }
    }

    private void reportEvent(String event) {
        // Every report passes "13" and this wrapper's entry to GdtAdLoader.
        GdtAdLoader.getInstance().requestAd(event, "13", config);
    }
}
