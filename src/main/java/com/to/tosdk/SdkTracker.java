/*
 * start() starts WithdrawTracker; stop() has an empty body.
 */
package com.to.tosdk;

import sdk.core.withdraw.tracker.WithdrawTracker;

public class SdkTracker {
    public static void start() {
        WithdrawTracker.start();
    }

    public static void stop() {

    }
}
