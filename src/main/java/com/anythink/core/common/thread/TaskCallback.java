/*
 * Pair of hooks for a task's start and end, held by PoolTask.
 */
package com.anythink.core.common.thread;

/**
 * Desc: [线程提交接口]<p>
 */

public interface TaskCallback {
    void onStart();
    void onEnd();
}
