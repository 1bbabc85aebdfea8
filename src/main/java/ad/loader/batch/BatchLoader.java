/*
 * Loads ad items for one placement by splitting them into three stage groups, running each group
 * as a HeadBiddingRequest, and buffering the items each stage reports as succeeded or failed.
 * import__5 stores the callback, starts a one-shot timer and launches every stage with a listener.
 * Results reach the callback through flushResults, which runs when the timer fires, after every
 * later result, right away for third-stage successes, and at the end. When all three stage flags
 * are true, tryFinish cancels the timer, flushes what remains, reports completion for the
 * placement and drops the callback.
 */
package ad.loader.batch;

import com.anythink.core.common.continue__2;
import com.anythink.core.common.final$extends;
import com.anythink.core.common.thread.import__2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import ad.loader.model.AdCampaignSet;

public class BatchLoader extends import__2 implements continue__2.class__2 {
    public static final String TAG = "class";
    /**
     * Passed to each stage's setDebugEnabled when import__5 starts them, so a(boolean) must be
     * called before import__5 to take effect.
     */
    private boolean autoLoad;
    private continue__2.import__2 callback;
    private HeadBiddingRequest firstStage;
    private HeadBiddingRequest secondStage;
    private HeadBiddingRequest thirdStage;
    /**
     * True when the stage had no items or its listener reported onComplete; tryFinish needs all
     * three true.
     */
    private boolean firstStageEmpty;
    private boolean secondStageEmpty;
    private boolean thirdStageEmpty;
    /**
     * Synchronized buffers of items not yet delivered; flushResults drains them.
     */
    private List<AdCampaignSet.AdItem> successResults;
    private List<AdCampaignSet.AdItem> failureResults;
    private Timer timer;
    private String placementId;
    private long timeoutMillis;
    private long fetchInterval;
    /**
     * Package-private so TimeoutTask can set it; once true, every addResults call flushes
     * immediately.
     */
    boolean timedOut;
    /**
     * Guards tryFinish so the completion callback runs at most once.
     */
    private boolean finished;

    public BatchLoader(final$extends request) {
        this.successResults = Collections.synchronizedList(new ArrayList<>());
        this.failureResults = Collections.synchronizedList(new ArrayList<>());
        this.placementId = request.class__4;
        this.timeoutMillis = request.strictfp__4;
        this.fetchInterval = request.final__4;
        List<AdCampaignSet.AdItem> itemList = request.extends__4;
        int size = itemList.size();
        AdCampaignSet.AdItem item;
        List<AdCampaignSet.AdItem> firstList = null;
        List<AdCampaignSet.AdItem> secondList = null;
        List<AdCampaignSet.AdItem> thirdList = null;
        int i = 0;
        // Groups items by stageType. For example, types [FIRST_STAGE_B, THIRD_STAGE, SECOND_STAGE,
        // FIRST_STAGE_A] give first items 0 and 3, second item 2 and third item 1. Any other stage
        // type is dropped. Lists are created only on first use and are sized to the whole input.
        while (i < size) {
            item = itemList.get(i);
            int stage = item.stageType;
            if (stage == AdCampaignSet.AdItem.FIRST_STAGE_A || stage == AdCampaignSet.AdItem.FIRST_STAGE_B) {
                if (firstList == null) {
                    firstList = new ArrayList<>(size);
                }
                firstList.add(item);
            } else if (stage == AdCampaignSet.AdItem.SECOND_STAGE) {
                if (secondList == null) {
                    secondList = new ArrayList<>(size);
                }
                secondList.add(item);
            } else if (stage == AdCampaignSet.AdItem.THIRD_STAGE) {
                if (thirdList == null) {
                    thirdList = new ArrayList<>(size);
                }
                thirdList.add(item);
            }
            i++;
        }
        // A stage with no items gets no request and is marked done up front, so it never holds up
        // tryFinish.
        if (firstList != null && firstList.size() > 0) {
            this.firstStage = new HeadBiddingRequest(request.import__6(firstList));
        } else {
            this.firstStageEmpty = true;
        }
        if (secondList != null && secondList.size() > 0) {
            this.secondStage = new HeadBiddingRequest(request.class__4(secondList));
        } else {
            this.secondStageEmpty = true;
        }
        if (thirdList == null || thirdList.size() <= 0) {
            this.thirdStageEmpty = true;
        } else {
            this.thirdStage = new HeadBiddingRequest(request.class__4(thirdList));
        }
    }

    // Finishes only once every stage has reported completion.
    private synchronized void tryFinish() {
        if (finished || !firstStageEmpty || !secondStageEmpty || !thirdStageEmpty) {
            return;
        }
        // Set first so that later calls, which wait on this method's lock, return at the guard.
        finished = true;
        // Cancelling stops TimeoutTask from flushing after completion.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        import__7();
        // Delivers buffered items before the completion call below, so the callback sees every
        // result first.
        flushResults();
        if (callback != null) {
            callback.a(placementId);
        }
        // After this the callback is null, so results that arrive later are not delivered.
        clearStages();
    }

    private void clearStages() {
        if (firstStage != null) {
            firstStage = null;
        }
        if (secondStage != null) {
            secondStage = null;
        }
        callback = null;
    }

    @Override
    public final void a(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    protected final void class__4() {
        // Calls onTimeout on every stage that exists and has not yet reported completion.
        if (!firstStageEmpty && firstStage != null) {
            firstStage.onTimeout();
        }

        if (!secondStageEmpty && secondStage != null) {
            secondStage.onTimeout();
        }

        if (!thirdStageEmpty && thirdStage != null) {
            thirdStage.onTimeout();
        }
    }

    final void flushResults() {
        synchronized (this) {
            int success = successResults.size();
            int fail = failureResults.size();
            // Nothing is buffered, so it returns without calling back.
            if (success <= 0 && fail <= 0) {
                return;
            }
            List<AdCampaignSet.AdItem> successList = new ArrayList<>();
            List<AdCampaignSet.AdItem> failList = new ArrayList<>();
            synchronized (this) {
                // Copying and clearing under the lock means each item is handed out by exactly one
                // flush, even when the timer thread and a stage listener flush at once.
                if (success > 0) {
                    successList.addAll(successResults);
                    successResults.clear();
                }
                if (fail > 0) {
                    failList.addAll(failureResults);
                    failureResults.clear();
                }
            }

            // If no callback is set, the drained items are discarded.
            if (callback != null) {
                if (successList.size() > 0) {
                    // Successes are sorted by AdItem's natural ordering before delivery.
                    Collections.sort(successList);
                    callback.a(placementId, successList);
                }

                if (failList.size() > 0) {
                    callback.import__5(placementId, failList);
                }
            }
        }
    }

    private void startTimeout() {
        // Each call makes a new Timer that runs TimeoutTask once after getTimeout() milliseconds.
        timer = new Timer();
        TimeoutTask task = new TimeoutTask(this);
        timer.schedule(task, getTimeout());
    }

    // Falls back to two seconds when no positive timeout is configured.
    private long getTimeout() {
        long timeout = timeoutMillis;
        // For example, 0 or -1 gives 2000, and 1500 stays 1500.
        return timeout <= 0 ? 2000 : timeout;
    }

    @Override
    public final void import__5(continue__2.import__2 callback) {
        // The callback is stored before the timer starts, so an early timeout can deliver results.
        this.callback = callback;
        startTimeout();
        super.import__6(fetchInterval);
        if (firstStage != null) {
            firstStage.setDebugEnabled(autoLoad);
            firstStage.startBidding(new LoadListener() {
                @Override
                public final void onSuccess(List<AdCampaignSet.AdItem> list) {
                    addResults(true, list, false);
                }

                @Override
                public final void onFailure(List<AdCampaignSet.AdItem> list) {
                    addResults(false, list, false);
                }

                @Override
                public final void onComplete() {
                    // Marks this stage done; tryFinish completes the batch only when the other two
                    // are done too.
                    firstStageEmpty = true;
                    tryFinish();
                }
            });
        }
        if (secondStage != null) {
            secondStage.setDebugEnabled(autoLoad);
            secondStage.startBidding(new LoadListener() {
                @Override
                public final void onSuccess(List<AdCampaignSet.AdItem> list) {
                    addResults(true, list, false);
                }

                @Override
                public final void onFailure(List<AdCampaignSet.AdItem> list) {
                    addResults(false, list, false);
                }

                @Override
                public final void onComplete() {
                    secondStageEmpty = true;
                    tryFinish();
                }
            });
        }
        if (thirdStage != null) {
            thirdStage.setDebugEnabled(autoLoad);
            thirdStage.startBidding(new LoadListener() {
                @Override
                public final void onSuccess(List<AdCampaignSet.AdItem> list) {
                    // Third-stage successes pass flush=true and reach the callback immediately.
                    // Its failures, like the other stages' results, wait for the timeout or the
                    // finish.
                    addResults(true, list, true);
                }

                @Override
                public final void onFailure(List<AdCampaignSet.AdItem> list) {
                    addResults(false, list, false);
                }

                @Override
                public final void onComplete() {
                    thirdStageEmpty = true;
                    tryFinish();
                }
            });
        }
    }

    // Results are delivered right away after the timeout or when the stage asks for it.
    private void addResults(boolean success, List list, boolean flush) {
        synchronized (this) {
            if (success) {
                // Items are appended under the lock; the flush below runs outside it and takes the
                // lock itself.
                successResults.addAll(list);
            } else {
                failureResults.addAll(list);
            }
        }

        if (timedOut || flush) {
            flushResults();
        }
    }
}
