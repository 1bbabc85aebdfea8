package sdk.core.withdraw.tracker;

/**
 * The wallet's progress tracking, started last in the start-up. The wallet stays switched off in
 * this app (DisabledChecker), so there is nothing for it to track.
 */
public class WithdrawTracker {

    public static void start() {
    }
}
