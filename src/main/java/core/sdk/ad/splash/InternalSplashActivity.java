/*
 * Base splash activity that loads a primary ad and an optional second splash ad into one
 * container, and finishes once the ad flow or a timeout says so. onCreate arms a timeout message,
 * and the first onResume starts the load through DoubleSplashLoader; loader callbacks and handler
 * messages all end in goNext. goNext is deferred while the activity is paused and may hand over to
 * the second splash; otherwise it drops pending messages and finishes. Subclasses supply the ad
 * ids, an analytics title, and whether to show the default background.
 */
package core.sdk.ad.splash;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.to.adsdk.AdEntry;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.adsdk.wrap.splash.SplashAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.SafeHandler;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.BaseCallback;
import com.to.tosdk.R;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.remote.config.AdConfigManager;

/**
 * Activity底层父类-闪屏广告页
 */
public abstract class InternalSplashActivity extends HomeKeyActivity implements SafeHandler.MessageListener, AdLifecycleListener, BaseCallback {

    private static final String TAG = "InternalSplashAdActivity";

    private static final int MSG_GO_NEXT = 1;
    /**
     * The timeout code calls goNext only while no ad has been shown.
     */
    private static final int MSG_TIME_OUT = 3;
    /**
     * Fallback used when the remote config gives 0.
     */
    private static final int DEFAULT_TIMEOUT_MS = 7000;

    private ToSplashProgressBar progressBar;
    private ImageView bgImageView;
    private ToSplashContainerLayout splashContainer;
    private DoubleSplashLoader adLoader;

    /**
     * Delivers queued messages back to handleMsg on this activity.
     */
    private final SafeHandler handler = new SafeHandler(this);
    /**
     * Set in onAdCompleted; it stops the timeout from ending the splash and is read for the
     * home-key analytics event.
     */
    public boolean adShown = false;
    private int timeoutPeriod;
    /**
     * Ensures that only the first onResume issues a load.
     */
    private boolean adRequested;
    public boolean adLoaded = false;
    /**
     * Set when goNext ran while paused, so that onResume replays it.
     */
    private boolean pendingGoNext = false;
    private boolean stopped = false;

    private void initViews() {
        bgImageView = findViewById(R.id.iv_start_page_img);
        progressBar = findViewById(R.id.progress_bar);
        splashContainer = findViewById(R.id.splash_container);

        // The background and the countdown each need a non-zero default resource and a subclass
        // that opts in; otherwise the views keep their layout state.
        if (SplashDefaults.backgroundResId != 0 && useBackgroundImage()) {
            bgImageView.setBackgroundResource(SplashDefaults.backgroundResId);
            bgImageView.setVisibility(View.VISIBLE);
        }

        if (SplashDefaults.progressDrawableResId != 0 && useBackgroundImage()) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, SplashDefaults.progressDrawableResId));
            // The countdown length matches the timeout armed in onCreate, because both read the
            // cached period.
            progressBar.startCountdown(getSplashTimeoutPeriod());
        }
    }

    private int getSplashTimeoutPeriod() {
        // Computed once and cached. A config value of 5000 gives 5000 and a value of 0 gives 7000,
        // so the cached value is never 0 and this branch runs only on the first call.
        if (timeoutPeriod == 0) {
            timeoutPeriod = AdConfigManager.getSplashTimeoutMillis() != 0
                    ? AdConfigManager.getSplashTimeoutMillis()
                    : DEFAULT_TIMEOUT_MS;
        }
        return timeoutPeriod;
    }

    private void loadSplashAd() {
        Logger.logDebug(TAG, "loadSplashAd");

        AdEntry primary = new AdEntry.Builder("10")
                .withAction(getSplashAdId())
                .withSlotType(ScreenUtils.screenWidth)
                .withWeight(ScreenUtils.screenHeight)
                .withTitle(getAnalyticsName())
                .build();

        // Built only for a non-empty second id, with seven eighths of the screen height; for
        // example, 1920 becomes 1680 in integer arithmetic. Otherwise null goes to the loader.
        AdEntry secondary = !TextUtils.isEmpty(getSecondAdId()) ? new AdEntry.Builder("10")
                .withAction(getSecondAdId())
                .withSlotType(ScreenUtils.screenWidth)
                .withWeight(ScreenUtils.screenHeight * 7 / 8)
                .withTitle(getBackupAdId())
                .build() : null;

        adLoader = new DoubleSplashLoader();
        // This activity is passed as the lifecycle callback, so loader events arrive in the
        // overrides below.
        adLoader.load(this, primary, secondary, splashContainer, this);
    }

    @Override
    public void onAdPreload(AdInfo adInfo) {
        // A preload event ends the splash through goNext, subject to goNext's pause deferral.
        this.goNext();
    }

    @Override
    public void onAdRemoved(AdInfo adInfo) {
        // Does not leave straight away; the next onResume sees this flag and calls goNext.
        this.adLoaded = true;
    }

    protected void goNext() {
        Logger.logDebug(TAG, "goNext", "mIsOnStopped", stopped);

        // While paused, finishing is postponed, and onResume later sees pendingGoNext and calls
        // goNext again.
        if (stopped) {
            pendingGoNext = true;
            return;
        }
        if (adLoader != null) {
            // When this returns true, the second splash has been shown, and the activity stays
            // open for it.
            boolean result = adLoader.checkShowSecondSplash(this, splashContainer);
            Logger.logDebug(TAG, "goNext", "showResult", result);
            if (result) {
                // 显示了第二个开屏，直接返回
                return;
            }
        }

        // Drops the pending timeout so that it cannot call goNext again after finish.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_NEXT:
                Logger.logDebug(TAG, "MSG_GO_NEXT", "goNext");
                goNext();
                break;
            case MSG_TIME_OUT:
                // Once an ad is showing, the timeout no longer cuts it short.
                if (!adShown) {
                    Logger.logDebug(TAG, "MSG_TIME_OUT", "goNext");
                    goNext();
                }
                break;
            default:
        }
    }

    @Override
    protected boolean isAdShown() {
        return adShown;
    }

    @Override
    public void onAdStarted(AdInfo adInfo) {
    }

    @Override
    public void onAdCompleted(AdInfo adInfo) {
        this.adShown = true;
        // The background image is hidden only when the progress bar reports it is finished, not at
        // the moment adShown is set.
        progressBar.setFinished(new ToSplashProgressBar.FinishListener() {
            @Override
            public void onFinish2() {
                bgImageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");

        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.to_activity_base_inter_splash);
        initViews();
        Message msg = new Message();
        msg.what = MSG_TIME_OUT;
        // Arms the overall timeout; if no ad has been shown by then, handleMsg calls goNext.
        handler.sendMessageDelayed(msg, getSplashTimeoutPeriod());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed here, and other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true; // 消费此事件
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as stopped and calls cancel on the loader; onResume undoes both.
        stopped = true;
        Logger.logDebug(TAG, "onPause");
        if (adLoader != null) {
            adLoader.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        Logger.logDebug(TAG, "onResume");
        if (adLoader != null) {
            // Undoes the cancel from onPause before any load or goNext below.
            adLoader.resetCancelled();
        }
        if (!adRequested) {
            adRequested = true;
            loadSplashAd();
        }
        // Runs a goNext that was deferred by a pause, or one that is owed because onAdRemoved set
        // adLoaded.
        if (pendingGoNext || adLoaded) {
            goNext();
        }
    }

    @Override
    public void onAdDisplayed(SplashAdWrap adWrap, AdInfo adInfo) {
        // Shows the ready ad handed over by the loader in the shared container.
        adWrap.show(this, splashContainer);
    }

    @Override
    public void onAdDismissed(AdError2 adError, AdInfo adInfo) {
        Message msg = new Message();
        msg.what = MSG_GO_NEXT;
        // Posted to the handler, so goNext runs from handleMsg rather than inside this callback.
        handler.sendMessage(msg);
    }

    protected abstract String getSplashAdId();

    protected abstract String getSecondAdId();

    protected abstract String getAnalyticsName();

    protected abstract boolean useBackgroundImage();

    protected abstract String getBackupAdId();
}
