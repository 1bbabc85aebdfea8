// Stand-in for com.anythink.core.common.thread.import__2, a task with a time limit (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

public abstract class import__2 {

    private boolean stopped;

    /** The time limit ran out. */
    protected abstract void class__4();

    /** The task is over: a late time-out is ignored. */
    protected void import__7() {
        stopped = true;
    }

    /** Starts the time limit. */
    protected void import__6(long millis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            if (!stopped) {
                class__4();
            }
        }, millis);
    }
}
