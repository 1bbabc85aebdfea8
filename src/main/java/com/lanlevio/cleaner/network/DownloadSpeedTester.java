/*
 * Measures download throughput by downloading one file through FileDownloader, timing the download
 * and reporting bytes per second to a SpeedTestListener. fetchTestUrl can run beforehand to fill
 * the static testUrl by scanning a fetched page with a regular expression. startTest then uses
 * testUrl, else the remotely configured URL, else DEFAULT_URL. Both methods do their work on
 * RxJava io threads and return at once, so results arrive only through callbacks. The Call from
 * the latest startTest is kept so that cancel can stop it.
 */
package com.lanlevio.cleaner.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.LogUtils;
import com.to.base.common.CryptUtils;

import app.remote.config.AdConfigManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class DownloadSpeedTester implements SpeedTestController {
    /**
     * Call returned by the most recent startTest download; each new test replaces it, and it stays
     * null until one starts, which cancel checks for.
     */
    private Call activeCall;
    /**
     * Shared by all instances and written by fetchTestUrl on an io thread; it stays null if that
     * lookup fails, and startTest then falls back to the next source.
     */
    private static String testUrl;
    private static final String TAG = "SpeedTester";
    /**
     * Last-resort download target, used when neither testUrl nor the remote config URL is set.
     */
    private static final String DEFAULT_URL = "http://files.example/image/feedback/com.example.app/20201027/7ef09f6884e75a76/1603804247180nCixvMvW";

    /**
     * The subscription is discarded and errors go to an empty consumer, so a failed lookup leaves
     * testUrl as it was.
     */
    @SuppressLint("CheckResult")
    public static void fetchTestUrl() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    // The page address and the pattern below both come from CryptUtils.decrypt;
                    // any exception here, including a malformed URL, is passed to onError.
                    URL url = new URL(CryptUtils.decrypt(""));
                    InputStream mIn = url.openStream();
                    InputStreamReader isr = new InputStreamReader(mIn, "utf-8");
                    BufferedReader in = new BufferedReader(isr);
                    StringBuilder buffer = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        // readLine drops line terminators, so each one is restored as a newline
                        // before the pattern is applied.
                        buffer.append(line).append("\n");
                    }
                    in.close();
                    mIn.close();
                    isr.close();
                    Pattern compile = Pattern.compile(CryptUtils.decrypt(""));
                    Matcher matcher = compile.matcher(buffer.toString());
                    String findUrl = null;
                    // Takes the first non-empty match; an empty match makes the loop try the next
                    // one.
                    while (matcher.find()) {
                        findUrl = matcher.group();
                        if (!TextUtils.isEmpty(findUrl)) {
                            break;
                        }
                    }
                    // With no match, findUrl is null, which the RxJava 2 emitter turns into an
                    // onError, so the success consumer does not run and testUrl keeps its old
                    // value.
                    emitter.onNext(findUrl);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        // Overwrites any earlier value; later startTest calls prefer it to the
                        // other sources.
                        testUrl = result;
                        LogUtils.d(TAG, "found download url = " + testUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Returns immediately; the listener is called later on an io thread, either once with a speed
     * or once with an error message.
     */
    @SuppressLint("CheckResult")
    @Override
    public void startTest(final SpeedTestListener listener) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(final ObservableEmitter<Long> emitter) throws Exception {
                Context context = BaseApplication.getInstance();
                // The file goes to the external storage root unless the app's OBB directory is
                // available, which then takes precedence.
                String rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (context.getObbDir() != null) {
                    rootDirPath = context.getObbDir().getAbsolutePath();
                }

                LogUtils.d(TAG, "sDownloadTestUrl = " + testUrl, "getDownloadSpeedTestUrl = " + AdConfigManager.getSpeedTestUrl());
                final String downloadUrl;
                // Priority is testUrl, then the remote config URL, then DEFAULT_URL; for example,
                // with testUrl null and the config empty, DEFAULT_URL is downloaded.
                if (!TextUtils.isEmpty(testUrl)) {
                    downloadUrl = testUrl;
                } else if (!TextUtils.isEmpty(AdConfigManager.getSpeedTestUrl())) {
                    downloadUrl = AdConfigManager.getSpeedTestUrl();
                } else {
                    downloadUrl = DEFAULT_URL;
                }

                // Timing starts before the request is enqueued, so the duration covers connection
                // setup and headers as well as the body.
                final long startTime = System.currentTimeMillis();
                LogUtils.d(TAG, "download url = " + downloadUrl);
                activeCall = FileDownloader.getInstance().download(
                        //下载地址为url
                        downloadUrl,
                        //下载路径为rootDirPath
                        rootDirPath,
                        //设置下载监听
                        new FileDownloader.DownloadCallback() {

                            @Override
                            public void onSuccess(File file) {
                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;
                                long filesize = file.length();

                                // Bytes per second, multiplied before dividing to keep integer
                                // precision: 2,000,000 bytes in 1,600 ms gives
                                // 1000*2,000,000/1,600 = 1,250,000. A 0 ms duration throws
                                // ArithmeticException, which FileDownloader's catch turns into
                                // onFailure2.
                                long speed = 1000 * filesize / duration;
                                // The file only serves the measurement and is deleted before the
                                // speed is emitted.
                                FileUtils.deleteFile(file);

                                emitter.onNext(speed);
                                emitter.onComplete();
                                LogUtils.d(TAG, startTime, endTime, duration, filesize, speed + "B/S");
                            }

                            @Override
                            public void onProgress(int progress) {
                                LogUtils.d(TAG, "onDownloading", progress);
                            }

                            @Override
                            public void onFailure2(String message) {
                                // Only the message text reaches the listener, through getMessage
                                // in the error consumer.
                                emitter.onError(new Throwable(message));
                                LogUtils.d(TAG, "onDownloadFailed", message);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long speed) throws Exception {
                                   // A null listener is allowed; the result is then dropped.
                                   if (listener != null)
                                       listener.onSpeedMeasured(speed);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (listener != null)
                                    listener.onError(throwable.getMessage());
                            }
                        });
    }

    /**
     * addListener and removeListener do nothing; only the listener passed to startTest is ever
     * called.
     */
    @Override
    public void addListener(SpeedTestListener listener) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void removeListener(SpeedTestListener listener) {
    }

    @Override
    public void cancel() {
        // Cancelling makes OkHttp fail an unfinished call, so the listener gets onError instead of
        // a speed.
        if (activeCall != null)
            activeCall.cancel();
    }
}
