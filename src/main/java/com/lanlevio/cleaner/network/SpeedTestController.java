/*
 * Contract for a speed test that reports either a measured speed or an error message to a
 * listener, and that can be cancelled.
 */
package com.lanlevio.cleaner.network;

public interface SpeedTestController {
    interface SpeedTestListener {
        void onSpeedMeasured(long speed);
        void onError(String message);
    }

    void addListener(SpeedTestListener listener);

    void removeListener(SpeedTestListener listener);

    void startTest(SpeedTestListener listener);

    void cancel();
}
