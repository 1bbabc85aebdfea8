/*
 * Runs a launch screen that waits for the app statement to be agreed, then requests ad
 * permissions, then loads and shows a splash ad before handing off to the next screen. onCreate
 * picks the ad or no-ad layout. Agreement starts polling for ad config and requests permissions.
 * When permissions finish, a timeout is armed and checkToStartShowAd is called, which shows a
 * loaded ad or schedules goNext on error. The flags are read and written both on the UI thread and
 * on a one-thread scheduler. The normal hand-off goes through goNext into finalGoNext, which is
 * guarded to run once; while the activity is paused, leaving is deferred until onResume.
 */
package core.sdk.ad.splash;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lib.sensors.SensorsTracker;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.adsdk.wrap.splash.SplashAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ThreadUtils;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.BaseCallback;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.StatementCallback;

import app.action.channel.ActionManager;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.permission.PermissionHelper;
import app.core.install.ActivityTracker;
import app.core.install.AdConfigHelper;
import app.remote.config.AdConfigManager;
import com.lib.common.thread.ThreadFactoryBuilder;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseSplashActivity extends HomeKeyActivity implements SplashConfig, BaseCallback {

    private static final String TAG = "ToLauncherSplashAdActivity";

    /**
     * Set by the first timeout that finds an ad loaded but not yet shown; the next timeout then
     * leaves instead of waiting again.
     */
    private boolean mForceTimeOut;
    private ToSplashContainerLayout mSplashContainer;
    private ImageView mStartPageImgIv;
    private ImageView mLogoIv;
    private SharedPreferences mSharedPreferences;
    private ToSplashProgressBar mProgressBar;

    /**
     * Fallback timeout in milliseconds, used when the remote config gives no positive value.
     */
    private static final int SPLASH_AD_TIME_OUT = 7000;

    // 开屏广告的场景id
    private String mSplashSceneId;

    // 标记是否第一次进入app
    private boolean isFistEnter;

    /**
     * Cached timeout; 0 means getSplashTimeoutPeriod has not computed it yet.
     */
    private int mSplashTimeoutPeriod;
    /**
     * One-thread scheduler for config polling, timeouts and delayed goNext. It is shut down in
     * finalGoNext and onDestroy, after which the schedule helpers return without scheduling.
     */
    private ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new ThreadFactoryBuilder().setNameFormat("splash-pool-%d").build());

    /**
     * Set when goNext arrives while paused, so onResume retries it.
     */
    private boolean mNeedGoMain = false;
    /**
     * Set by the loader's onAdRemoved callback; onResume then calls goNext.
     */
    public boolean mAdClicked = false;
    public boolean mAdLoaded = false; //是否广告加载
    private boolean mAdShown = false; //是否展现
    private boolean mAdError = false;

    /**
     * Gates checkAndRequestAdPermissions, so the call in onResume cannot request permissions
     * before the statement is agreed.
     */
    private boolean mIsAppStatementAgreed;

    /**
     * Must be true before checkToStartShowAd will show an ad, or before missing config ends the
     * polling.
     */
    private boolean mPermissionsDone = false;
    //权限检测
    private PermissionHelper mAdPermissionChecker;
    /**
     * Cleared in onResume and also when permission results arrive, so a deferred goNext can
     * proceed.
     */
    private boolean mIsOnPaused = false;

    //是否发起请求
    private boolean mRequestLoaded = false;
    //是否有广告
    private boolean isUseSplashAd;

    /**
     * Ensures the permission request runs at most once.
     */
    private boolean mHasCheckPermissions;
    //是否走结束流程
    private boolean mHasFinalGoNext = false;
    /**
     * Created when the load task runs; goNext may ask it to show a second splash before leaving.
     */
    private DoubleSplashLoader mDoubleSplashLoader;
    private SplashAdWrap mSplashAd;
    /**
     * Recorded at creation and only logged here.
     */
    private long mCreateTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mCreateTime = System.currentTimeMillis();
        Logger.logDebug("ToSdk", TAG, "onCreate", mCreateTime);
        // Hides the bars now and hides them again whenever the system reports visibility 0,
        // meaning the bars have come back.
        hideNavigationBar();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0) {
                    hideNavigationBar();
                }
            }

        });
        super.onCreate(savedInstanceState);
        // When the launcher starts the app while its task already holds other activities, this
        // splash closes itself instead of restarting the flow on top of them.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                Logger.logDebug("ToSdk", TAG, "not isTaskRoot finish");
                return;
            }
        }
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final String fileName = "sp_name_withdraw";
        mSharedPreferences = getSharedPreferences(fileName, MODE_PRIVATE);
        final String keyIsFistEnterApp = "sp_key_is_first_enter_app";
        // The default of true makes a fresh install read as the first entry; the flag flips to
        // false only on agreement.
        isFistEnter = mSharedPreferences.getBoolean(keyIsFistEnterApp, true);

        // Must run after isFistEnter is read, because the scene id depends on it.
        initSplashSceneId();

        // The no-ad layout is used only when the subclass both opts out and gives a nonzero
        // layout; otherwise the ad layout is used even if isNoSplashAd returns true.
        if (isNoSplashAd() && getNoAdLayoutResId() != 0) {
            isUseSplashAd = false;
            setContentView(getNoAdLayoutResId());
        } else {
            isUseSplashAd = true;
            setContentView(R.layout.to_activity_launch_splash);
            initSplashAdViews();
        }
        // mProgressBar stays null in the no-ad layout because initSplashAdViews is not called for
        // it. The 5000 ms countdown runs until the statement callback resets the bar.
        if (mProgressBar != null) {
            if (getProgressResId() != 0) {
                mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, getProgressResId()));
            }
            mProgressBar.startCountdown(5000);
        }
        // The statement dialog gates the whole flow. Only onAgree moves it forward; the other
        // callbacks are empty, so disagreeing leaves the screen as it is.
        AppStatementHelper.checkAndShow(this, getSupportFragmentManager(), new StatementCallback() {
            @Override
            public void onShow() {
                if (mProgressBar != null) {
                    mProgressBar.reset();
                }
            }

            @Override
            public void onAgree(boolean isFirstTime) {
                if (mProgressBar != null) {
                    mProgressBar.reset();
                }
                onAppStatementAgreed(isFirstTime);

                final String keyIsFistEnterApp = "sp_key_is_first_enter_app";
                // Cleared here so the next launch uses the other scene id and a backup config;
                // this run keeps the value read in onCreate.
                mSharedPreferences.edit().putBoolean(keyIsFistEnterApp, false).apply();
                if (isUseSplashAd) {
                    // Starts polling for ad config right away, in parallel with the permission
                    // request.
                    scheduleLoadAdDelayed(0);
                }
                SplashDefaults.backgroundResId = getBgImgResId();
                SplashDefaults.progressDrawableResId = getProgressResId();
                // Set before checkAndRequestAdPermissions so its guard lets the request through.
                mIsAppStatementAgreed = true;
                checkAndRequestAdPermissions();
            }

            @Override
            public void onDisagree() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Called from onAgree and from every onResume. The two flags make the request happen once, and
     * only after agreement; completion leads to requestAdPermissionsDone.
     */
    private void checkAndRequestAdPermissions() {
        if (!mIsAppStatementAgreed) {
            return;
        }
        if (mHasCheckPermissions) {
            return;
        }
        mHasCheckPermissions = true;
        onCheckAdPermissions();
        mAdPermissionChecker = new PermissionHelper();
        mAdPermissionChecker.requestPermissions(this, isFistEnter, new PermissionHelper.PermissionCallback() {

            @Override
            public void onComplete() {
                requestAdPermissionsDone();
            }
        });
    }

    /**
     * Empty hooks for subclasses. This one runs just before the permission request starts.
     */
    public void onCheckAdPermissions() {
    }

    public void onRequestAdPermissionsResult(@NonNull final String[] permissions, @NonNull final int[] grantResults) {
    }

    public void onRequestAdPermissionsDone() {
    }

    /**
     * Called only by the timeout task, right before it calls goNext.
     */
    public void onGoNextByTimeOut() {
    }

    /**
     * Called each time goNext is deferred because the activity is paused.
     */
    public void onBlockGoNextByPaused() {
    }

    /**
     * Called once, from finalGoNext, before onGoNext and finish.
     */
    public void onFinalGoNext() {
    }

    @Override
    public int getProgressResId() {
        return R.drawable.to_progress_splash;
    }

    private void initSplashSceneId() {
        //第一次进入和非第一次进入使用不同的场景id
        mSplashSceneId = isFistEnter ? "159395a31551" : "5d538f9ad6d1";
    }

    /**
     * 请求加载开屏广告
     */
    private void loadSplashAd(final String sceneId) {
        // The check and set happen under a lock because checkToLoadSplashAd runs on both the
        // scheduler thread and the UI thread, and only one load may start.
        synchronized (this) {
            if (mRequestLoaded) {
                return;
            }
            mRequestLoaded = true;
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                Logger.logDebug("ToSdk", TAG, "loadSplashAd", sceneId);

                // The slot gets the screen width and seven eighths of its height; for example, a
                // 1080x2400 screen gives 2100.
                AdEntry mainConfig = new AdEntry.Builder("10")
                        .withAction(sceneId)
                        .withSlotType(ScreenUtils.screenWidth)
                        .withWeight(ScreenUtils.screenHeight * 7 / 8)
                        .withTitle("闪屏-冷启动(一屏)").build();
                // A backup config is built only for later launches; on the first entry the loader
                // receives null.
                AdEntry backUpConfig = null;
                if (!isFistEnter) {
                    backUpConfig = new AdEntry.Builder("10")
                            .withAction("b05a96c62ad4")
                            .withSlotType(ScreenUtils.screenWidth)
                            .withWeight(ScreenUtils.screenHeight * 7 / 8)
                            .withTitle("闪屏-冷启动(二屏)")
                            .build();
                }
                mDoubleSplashLoader = new DoubleSplashLoader();
                mDoubleSplashLoader.load(BaseSplashActivity.this, mainConfig, backUpConfig, mSplashContainer, new AdLifecycleListener() {
                    // Calls goNext, which may hand over to the second splash or leave.
                    @Override
                    public void onAdPreload(AdInfo info) {
                        Logger.logDebug("ToSdk", TAG, "onAdDismissed");
                        goNext();
                    }

                    @Override
                    public void onAdRemoved(AdInfo info) {
                        Logger.logDebug("ToSdk", TAG, "onAdClicked");
                        // Read by onResume, which calls goNext on return.
                        mAdClicked = true;
                    }

                    @Override
                    public void onAdStarted(AdInfo info) {
                        Logger.logDebug("ToSdk", TAG, "onAdRequest", info);
                    }

                    @Override
                    public void onAdCompleted(AdInfo info) {
                        Logger.logDebug("ToSdk", TAG, "onAdShown");
                        // Once shown, the timeout no longer forces an exit.
                        mAdShown = true;
                    }

                    @Override
                    public void onAdDismissed(AdError2 error, AdInfo info) {
                        // The recheck then schedules goNext, provided permissions are done.
                        mAdError = true;
                        Logger.logDebug("ToSdk", TAG, "onAdError");
                        checkToStartShowAd();
                    }

                    @Override
                    public void onAdDisplayed(SplashAdWrap splashAd, AdInfo info) {
                        Logger.logDebug("ToSdk", TAG, "onAdLoaded");
                        mAdLoaded = true;
                        // The wrapper is kept so checkToStartShowAd can show it later if
                        // permissions are still pending now.
                        mSplashAd = splashAd;
                        checkToStartShowAd();
                    }
                });
            }
        };
        // Configs are built and the loader started on the UI thread, since this may be reached
        // from the scheduler thread.
        runOnUiThread(task);
    }

    /**
     * 请求权限申请完成后，请求广告前的逻辑处理
     */
    private void requestAdPermissionsDone() {
        // Reports one of two event ids, depending on whether coarse location was granted.
        final String eventID = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ? "9000000083"
                : "9000000084";
        SdkApi.doDotAction("",
                new EventParams.Builder().setEventId(eventID).build(), null);
        onRequestAdPermissionsDone();
        // Set before checkToStartShowAd below so it can show an ad that loaded earlier.
        mPermissionsDone = true;
        final int splashTimeout = getSplashTimeoutPeriod();
        // With no network the delay is 0, so the timeout runs at once on the UI thread. With
        // network, the ad layout waits the splash timeout, for example 7000 ms when the config has
        // none. The no-ad layout waits getNoAdTimeOutInterval, which defaults to 0 and so leaves
        // immediately.
        scheduleTimeOutDelayed(MachineUtils.isNetworkAvailable(this)
                ? isUseSplashAd ? splashTimeout : getNoAdTimeOutInterval()
                : 0);
        if (isUseSplashAd && mProgressBar != null) {
            // Restarts the bar so its countdown matches the timeout.
            mProgressBar.startCountdown(splashTimeout);
        }
        ActionManager.getInstance().init();
        checkToStartShowAd();
        SensorsTracker.getInstance().trackAppInstall();
    }

    /**
     * 开始去展示广告
     */
    private void checkToStartShowAd() {
        // When ActivityTracker shows a fragment, nothing else happens here.
        if (ActivityTracker.showFragmentIfNeeded()) {
            return;
        }
        Logger.logDebug("ToSdk", TAG, "checkToStartShowAd mRequestLoaded", mRequestLoaded);
        // With no request yet this only tries to load; showing waits for the loader's callbacks,
        // which call back in here.
        if (!mRequestLoaded) {
            //还没发起请求，检查是否能加载
            checkToLoadSplashAd();
            return;
        }
        // Showing needs permissions done. If the ad loaded first, the loader's call returns here
        // and the later call from requestAdPermissionsDone shows it.
        if (!mPermissionsDone || !isUseSplashAd) {
            return;
        }
        if (mAdLoaded && mSplashAd != null) {
            mSplashAd.show(this, mSplashContainer);
            // When the bar finishes, the start image is hidden and the ad container fades in over
            // 250 ms; leaving is left to the ad callbacks.
            mProgressBar.setFinished(new ToSplashProgressBar.FinishListener() {
                @Override
                public void onFinish2() {
                    // 消失不在goNext，交给ad自己在监听之后自己结束
                    mStartPageImgIv.setVisibility(View.GONE);
                    mSplashContainer.setAlpha(0);
                    mSplashContainer.animate().alpha(1).setDuration(250);
                }
            });

        } else if (mAdError) {
            // 广告出错，进入下一页
            mProgressBar.setFinished(null);
            // Leaves after 100 ms, through the scheduler.
            scheduleGoNextDelayed(100);
        }
    }

    /**
     * 如果开屏无广告配置，上传服务器
     */
    private void checkUploadNoConfig() {
        // Called only from the timeout when no ad loaded. It reports only a null config lookup,
        // not an empty list.
        if (isUseSplashAd && AdConfigHelper.getInstance().getAdConfigList(mSplashSceneId) == null) {
            //无广告配置，上报
            AdManager.reportError("9000000075",
                    new AdEntry.Builder("10")
                            .withAction(mSplashSceneId)
                            .withTitle("冷启动开屏").build());
        }
    }

    /**
     * 是否能加载广告
     */
    private void checkToLoadSplashAd() {
        if (!isUseSplashAd) {
            return;
        }

        if (mRequestLoaded) {
            return; //发起过请求了就不要再处理
        }
        // Polling step. With no usable config it retries every 200 ms. It gives up and calls
        // goNext only once permissions are done and the config has finished loading. For example,
        // a loaded but empty config with permissions still pending keeps the retries going.
        final LinkedList<AdsConfig> config = AdConfigHelper.getInstance().getAdConfigList(mSplashSceneId);
        boolean isCanLoadAd = config != null && !config.isEmpty();
        if (!isCanLoadAd) {//本地没有配置
            if (mPermissionsDone && AdConfigHelper.getInstance().isConfigLoaded()) {
                //拉取不到配置的情况，且配置已经加载回来就不等了
                Logger.logDebug("ToSdk", TAG, "首次启动没有配置开屏，跳过");
                goNext();
                return;
            }
        }
        Logger.logDebug("ToSdk", TAG, "isCanLoadAd", isCanLoadAd);
        if (isCanLoadAd) {
            loadSplashAd(mSplashSceneId);
        } else {
            scheduleLoadAdDelayed(200);
        }
    }

    /**
     * 获取开屏页时间delay
     *
     * @return int-延时时间
     */
    private int getSplashTimeoutPeriod() {
        // Computed once and then cached; a non-positive remote value falls back to 7000.
        if (mSplashTimeoutPeriod == 0) {
            mSplashTimeoutPeriod = AdConfigManager.getSplashTimeoutMillis() > 0
                    ? AdConfigManager.getSplashTimeoutMillis()
                    : SPLASH_AD_TIME_OUT;
        }
        Logger.logDebug("ToSdk", TAG, "getSplashTimeoutPeriod", mSplashTimeoutPeriod);
        return mSplashTimeoutPeriod;
    }

    private int getTaskActivitiesNum() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int numActivities;
        // On M and later it reads the first app task; earlier versions use the running-task list
        // and return 0 when it is empty or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            numActivities = activityManager.getAppTasks().get(0).getTaskInfo().numActivities;
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
                if (taskInfo != null) {
                    numActivities = taskInfo.numActivities;
                } else {
                    numActivities = 0;
                }
            } else {
                numActivities = 0;
            }
        }
        Logger.logDebug("ToSdk", TAG, "getTaskActivitiesNum", Build.VERSION.SDK_INT, numActivities);
        return numActivities;
    }

    private void scheduleLoadAdDelayed(long delay) {
        // Once shut down, schedule would throw RejectedExecutionException, so the call is skipped.
        // The task runs checkToLoadSplashAd on the scheduler thread.
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug("ToSdk", TAG, "schedule checkToLoadSplashAd");
                checkToLoadSplashAd();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void scheduleGoNextDelayed(long delay) {
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug("ToSdk", TAG, "schedule goNext");
                // goNext itself moves the work onto the UI thread.
                goNext();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 开屏超时处理，延时小于等于0时立即在主线程执行
     */
    private void scheduleTimeOutDelayed(long delay) {
        if (mExecutorService.isShutdown()) {
            return;
        }
        final Runnable timeOutTask = new Runnable() {
            @Override
            public void run() {
                // An ad that loaded but is not shown gets one 1000 ms grace recheck, then the
                // screen leaves. For example, with a 7000 ms timeout and an ad loaded at 6000 but
                // still hidden, it leaves at 8000. A shown ad keeps the screen, and its callbacks
                // decide when to leave. No loaded ad, or the no-ad layout, leaves at once.
                boolean shouldGoNext;
                if (isUseSplashAd) {
                    if (mAdLoaded) {
                        if (!mAdShown) {
                            if (mForceTimeOut) {
                                shouldGoNext = true;
                            } else {
                                //广告已加载但还没展现，再多等一次
                                mForceTimeOut = true;
                                scheduleTimeOutDelayed(1000);
                                shouldGoNext = false;
                            }
                        } else {
                            shouldGoNext = false;
                        }
                    } else {
                        checkUploadNoConfig();
                        shouldGoNext = true;
                    }
                } else {
                    shouldGoNext = true;
                }
                if (shouldGoNext) {
                    Logger.logDebug("ToSdk", TAG, "MSG_TIME_OUT", "goNext", "isUseSplashAd", isUseSplashAd);
                    onGoNextByTimeOut();
                    goNext();
                }
            }
        };
        // A zero or negative delay runs the check directly on the UI thread instead of the
        // scheduler.
        if (delay <= 0) {
            runOnUiThread(timeOutTask);
        } else {
            mExecutorService.schedule(timeOutTask, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void onAppStatementAgreed(final boolean isFirstTimeAgreed) {
    }

    /**
     * Called only for the ad layout; the start image becomes visible only when a nonzero
     * background resource is given.
     */
    private void initSplashAdViews() {
        //广告区
        mStartPageImgIv = findViewById(R.id.iv_start_page_img);
        mSplashContainer = findViewById(R.id.splash_container);
        mProgressBar = findViewById(R.id.progress_bar);
        mLogoIv = findViewById(R.id.logo_iv);
        mLogoIv.setImageResource(getLogoResId());
        if (getBgImgResId() != 0) {
            mStartPageImgIv.setVisibility(View.VISIBLE);
            mStartPageImgIv.setBackgroundResource(getBgImgResId());
        }
    }

    private void hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = getWindow().getDecorView();
            // Immersive sticky flags hide both bars; before KitKat the bars are left as they are.
            int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(options);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home report handled, so they do not close the splash; other keys use the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
                || super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isAdShown() {
        return mAdShown;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logDebug("ToSdk", TAG, "onPause");
        mIsOnPaused = true;

        // Pausing cancels the loader, and onResume resets the cancellation.
        if (mDoubleSplashLoader != null) {
            mDoubleSplashLoader.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.logDebug("ToSdk", TAG, "onRequestPermissionsResult", requestCode);

        // The permission dialog pauses the activity, so the flag is cleared here to let a goNext
        // from the permission flow proceed.
        mIsOnPaused = false;
        onRequestAdPermissionsResult(permissions, grantResults);
        if (mAdPermissionChecker != null) {
            mAdPermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsOnPaused = false;
        Logger.logDebug("ToSdk", TAG, "onResume", mNeedGoMain, mAdClicked);

        if (mDoubleSplashLoader != null) {
            mDoubleSplashLoader.resetCancelled();
        }
        // Retries the permission request, which does nothing until agreement or once it has run,
        // and then replays a deferred or click-triggered goNext.
        checkAndRequestAdPermissions();
        if (mNeedGoMain) {
            goNext();
        } else if (mAdClicked) {
            goNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            // Drops pending polls and timeouts so they do not run after destruction.
            mExecutorService.shutdownNow();
        }
    }

    private void goNext() {
        // Leaving always runs on the UI thread, whatever thread triggered it.
        if (ThreadUtils.isMainThread()) {
            goNextAfterCheckThread();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goNextAfterCheckThread();
                }
            });
        }
    }

    private void goNextAfterCheckThread() {
        Logger.logDebug("ToSdk", TAG, "goNext");
        // While paused, the hand-off is deferred and retried in onResume.
        if (mIsOnPaused) {
            onBlockGoNextByPaused();
            mNeedGoMain = true;
            return;
        }
        // If the loader shows a second splash, leaving waits for that ad's callbacks to call
        // goNext again.
        if (mDoubleSplashLoader != null && mDoubleSplashLoader.checkShowSecondSplash(this, mSplashContainer)) {
            return;
        }
        finalGoNext();
    }

    protected void finalGoNext() {
        if (mHasFinalGoNext) {
            return;
        }
        // Set before the fragment check, so if a fragment is shown the hand-off is not retried and
        // the activity stays.
        mHasFinalGoNext = true;
        if (ActivityTracker.showFragmentIfNeeded()) {
            return;
        }
        onFinalGoNext();

        Logger.logDebug("ToSdk", TAG, "onGoNext", mNeedGoMain, mAdClicked);
        ActionManager.getInstance().init();
        // Stops pending timeouts and polls before handing off.
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        BaseSplashActivity.this.onGoNext();
        finish();
    }

    @Override
    public boolean isNoSplashAd() {
        return false;
    }

    @Override
    public int getNoAdLayoutResId() {
        return 0;
    }

    @Override
    public int getNoAdTimeOutInterval() {
        // 0 makes the no-ad timeout fire immediately once permissions are done.
        return 0;
    }

    protected boolean isFistEnter() {
        return isFistEnter;
    }
}
