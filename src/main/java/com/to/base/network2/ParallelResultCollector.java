/*
 * Starts several requests at once and reports once all of them have finished. Each outcome bumps a
 * counter under the object lock, and successes also add their data to a list. The outcome that
 * brings the counter to the requester count fires the callback once. It passes the collected
 * results if any request succeeded, and the final failure's code and message if none did.
 */
package com.to.base.network2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParallelResultCollector<T> {

    private int totalCount;
    private int completedCount;
    private List<T> results;
    private ResultCallback<T> mCallback;
    private List<Requester> tasks;

    public ParallelResultCollector(Requester... requesters) {
        results = new ArrayList<>();
        tasks = new ArrayList<>();
        totalCount = requesters.length;
        Collections.addAll(tasks, requesters);
    }

    /**
     * The counter is never reset, so a second call would push it past the total and the callback
     * would not fire again. With no requesters it never fires at all.
     */
    public void start(ResultCallback callback) {
        this.mCallback = callback;
        int count = tasks.size();
        for (int i = 0; i < count; i++) {
            Requester requester = tasks.get(i);
            requester.request(new Listener<T>() {
                @Override
                public void onSuccess(int code, T data) {
                    onResult(data);
                }

                @Override
                public void onFailure(int code, String message) {
                    onError(code, message);
                }
            });
        }
    }

    private synchronized void onResult(T result) {
        completedCount++;
        // Results are stored in completion order, not requester order.
        results.add(result);
        if (completedCount == totalCount) {
            if (mCallback != null) {
                mCallback.onSuccess(results);
            }
        }
    }

    private synchronized void onError(int code, String message) {
        completedCount++;
        if (completedCount == totalCount) {
            if (mCallback != null) {
                if (!results.isEmpty()) {
                    mCallback.onSuccess(results);
                } else {
                    mCallback.onFailure(code, message);
                }
            }
        }
    }

}
