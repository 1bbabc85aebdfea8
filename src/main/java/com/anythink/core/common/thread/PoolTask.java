/*
 * Base class for the tasks that ThreadPoolManager submits. run only calls the subclass's runTask,
 * and the manager stamps each task with its submission time before queuing it.
 */
package com.anythink.core.common.thread;

/**
 * Desc: [线程池任务基类]<p>
 */

public abstract class PoolTask implements Runnable {

    public final static int PRIORITY_HIGH = 1;
    public final static int PRIORITY_NORMAL = 2;
    public final static int PRIORITY_LOW = 3;
    protected boolean enabled = true;
    protected int priority = 1;
    /**
     * Submission time in whole seconds, set by ThreadPoolManager; it is 0 until set.
     */
    private long timestamp = 0;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        runTask();
    }

    protected TaskCallback callback;

    public abstract void runTask();

    private void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}
