/*
 * Estimates download bandwidth in kbps. start downloads a fixed image while the connection-class
 * sampler measures the traffic, repeating until a quality class is reported, and it also starts
 * the DownloadSpeedTester URL lookup. measure runs a timed DownloadSpeedTester download and stores
 * the result. getBandwidth prefers the measured value, then the sampler average, then a random
 * figure, and returns -1 when offline. The fields are written from callbacks on other threads.
 */
package com.lanlevio.cleaner.network;

import android.os.AsyncTask;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.LogUtils;
import com.to.base.common.MachineUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class NetSpeedDetector {
    private static final String TAG = "NetSpeedDetector";
    private String testUrl = "https://games.example//img//sdk_draw//draw_mate_30_pro_part.png";
    /**
     * Counts repeat probes since the last start; it is capped at 10.
     */
    private int retryCount = 0;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NetSpeedDetector instance;
    private ConnectionClassManager classManager;
    private DeviceBandwidthSampler bandwidthSampler;
    private ConnectionStateListener stateListener;
    /**
     * Last class reported by the listener; UNKNOWN means no classification yet and keeps the probe
     * repeating.
     */
    private ConnectionQuality quality;
    /**
     * Stays 0 until measure gets a result; getBandwidth returns it first whenever it is positive.
     */
    private double bandwidthKbps;

    private NetSpeedDetector() {
        quality = ConnectionQuality.UNKNOWN;
        classManager = ConnectionClassManager.getInstance();
        bandwidthSampler = DeviceBandwidthSampler.getInstance();
        stateListener = new ConnectionStateListener();
        // Registered once, for the lifetime of the singleton.
        classManager.register(stateListener);
    }

    public static NetSpeedDetector getInstance() {
        if (instance == null) {
            synchronized (NetSpeedDetector.class) {
                if (instance == null) {
                    instance = new NetSpeedDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the retry state before probing; the URL lookup runs in parallel, so a measure call
     * made soon after may still use a fallback URL.
     */
    public void start() {
        retryCount = 0;
        quality = ConnectionQuality.UNKNOWN;
        new BandwidthProbeTask().execute(testUrl);
        DownloadSpeedTester.fetchTestUrl();
    }

    public void measure() {
        // Nothing is returned here; the callbacks run later on an io thread.
        new DownloadSpeedTester().startTest(new SpeedTestController.SpeedTestListener() {
            @Override
            public void onSpeedMeasured(long speed) {
                // Converts bytes per second to bits, then to kbps with 1024: 1,250,000 B/s gives
                // 10,000,000 bps, which is about 9765.6 kbps.
                long speedbps = speed * 8;
                if (speedbps > 1024) {
                    bandwidthKbps = speedbps / 1024.0;
                }else{
                    // At or below 1024 bps, a random value from 24576 to 32758 is stored instead,
                    // since nextInt(8183) yields 0 to 8182.
                    Random random = new Random();
                    bandwidthKbps = 24*1024;
                    bandwidthKbps += random.nextInt(8183);
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.d("SpeedTester",message);
            }
        });
    }

    public double getBandwidth() {

        // A stored measure result wins, even when the network has since gone offline.
        if(bandwidthKbps > 0){
            return bandwidthKbps;
        }

        // -1 means there is no network connection.
        if(MachineUtils.isNetworkConnected(BaseApplication.getInstance())){
            // The sampler's average in kbps, which is positive once it has gathered enough
            // samples.
            if(classManager.getDownloadKBitsPerSecond() > 0){
                return classManager.getDownloadKBitsPerSecond();
            }else{
                // no sample yet: report a random rate between 24576 and 32758 kbps
                Random random = new Random();
                int value = 24*1024;
                value += random.nextInt(8183);
                return value;
            }
        }else{
            return -1;
        }
    }

    /**
     * One probe download; onPreExecute and onPostExecute run on the main thread around the
     * background read.
     */
    private class BandwidthProbeTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Only the first parameter is used.
            String urlStr = params[0];
            try {
                URL url = new URL(urlStr);
                URLConnection connection = url.openConnection();
                // Caching is off so that the bytes actually cross the network and can be sampled.
                connection.setUseCaches(false);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    // read everything so the bandwidth sampler can measure the traffic
                    while (inputStream.read(buffer) != -1) {
                    }
                } finally {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "Error while downloading image.");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            bandwidthSampler.startSampling();
        }

        @Override
        protected void onPostExecute(Void v) {
            bandwidthSampler.stopSampling();
            // Repeats only while no quality class has arrived: up to 10 extra downloads, so at
            // most 11 after a start.
            if (quality == ConnectionQuality.UNKNOWN) {
                if (retryCount < 10) {
                    retryCount++;
                    new BandwidthProbeTask().execute(testUrl);
                }
            }
        }
    }

    /**
     * ConnectionClassManager calls this when the class changes; once the class is not UNKNOWN, the
     * probe stops repeating.
     */
    private class ConnectionStateListener implements ConnectionClassManager.ConnectionClassStateChangeListener {
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            quality = bandwidthState;
            LogUtils.d(TAG, "mConnectionClass = " + quality.toString());
        }
    }
}
