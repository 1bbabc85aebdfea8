/*
 * Timer task that marks its BatchLoader as timed out and flushes the buffered results.
 */
package ad.loader.batch;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    final BatchLoader loader;

    TimeoutTask(BatchLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.timedOut = true;
        loader.flushResults();
    }
}
