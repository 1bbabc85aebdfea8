/*
 * Singleton that sends Runnables to one of six executors, chosen by an integer pool type. The
 * single, cached and long-cached executors are built with the instance. The alternate single,
 * fixed and switch executors are created on first use inside the synchronized executeOnPool.
 * execute wraps a Runnable for the long-cached pool, while post and postDelayed wrap it behind a
 * sleep for the cached pool.
 */
package com.anythink.core.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: [线程池管理类。<p>使用方法：
 * 1. getInstance
 * 2. execute/executeOnPool<p>
 */

public final class ThreadPoolManager {

    public static final int POOL_SINGLE = 1;
    public static final int POOL_CACHED = 2;
    public static final int POOL_LONG_CACHED = 3;
    public static final int POOL_SINGLE_ALT = 4;
    public static final int POOL_FIXED = 5;
    public static final int POOL_SINGLE_SWITCH = 6;

    private ExecutorService cachedPool = null;
    private ExecutorService singlePool = null;
    private ExecutorService longCachedPool = null;
    private ExecutorService singleAltPool = null;
    private ExecutorService fixedPool = null;
    private ExecutorService singleSwitchPool = null;

    /**
     * Only types 1 to 3 have executors from the start, which is why executeOnPool checks the other
     * three for null.
     */
    protected ThreadPoolManager() {
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
        longCachedPool = Executors.newCachedThreadPool();
    }

    private static ThreadPoolManager instance;

    /**
     * 获取线程池实例
     *
     * @return 线程池实例
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 在线程池上执行一个任务
     *
     * @param runnable 需要执行的线程
     */
    public final void execute(final Runnable runnable) {
        // A null runnable is dropped without error.
        if (runnable != null) {
            PoolTask task = new PoolTask() {
                @Override
                public
                final void runTask() {
                    runnable.run();
                }
            };
            // Milliseconds are divided down to whole seconds, for example 3500 ms gives 3.
            task.setTimestamp(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            executeOnPool(task, POOL_LONG_CACHED);
        }
    }

    /**
     * 结束线程池
     */
    private void shutdownPools() {
        // shutdown lets tasks already queued finish, but the executors then reject new work, so
        // later executeOnPool calls for these two types would throw RejectedExecutionException.
        singlePool.shutdown();
        cachedPool.shutdown();
    }

    /**
     * 设置instance
     *
     * @param instance threadpool实例
     */
    private static void setInstance(final ThreadPoolManager instance) {
        ThreadPoolManager.instance = instance;
    }

    /**
     * 在对应线程池执行任务
     *
     * @param task 需要执行的线程
     * @param type 线程池类型
     */
    public final synchronized void executeOnPool(PoolTask task, int type) {
        switch (type) {
            case POOL_CACHED:
                cachedPool.execute(task);
                break;
            case POOL_SINGLE:
                singlePool.execute(task);
                break;
            case POOL_LONG_CACHED:
                longCachedPool.execute(task);
                break;
            case POOL_SINGLE_ALT:
                // After first use the same single thread is reused, so tasks of this type run one
                // at a time in submission order.
                if (singleAltPool == null) {
                    singleAltPool = Executors.newSingleThreadExecutor();
                }
                singleAltPool.execute(task);
                break;
            case POOL_FIXED:
                if (fixedPool == null) {
                    // At most five threads; extra tasks wait in the executor's queue.
                    fixedPool = Executors.newFixedThreadPool(5);
                }
                fixedPool.execute(task);
                break;
            case POOL_SINGLE_SWITCH:
                if (singleSwitchPool == null) {
                    singleSwitchPool = Executors.newSingleThreadExecutor();
                }
                singleSwitchPool.execute(task);
                break;
            // Any other type value is ignored, so the task never runs and nothing reports it.
            default:
                break;
        }
    }

    private void executeCached(PoolTask task) {
        executeOnPool(task, POOL_CACHED);
    }

    /**
     * 在cachethread上执行
     *
     * @param runnable 需要执行的线程
     */
    public final void post(Runnable runnable) {
        // A zero delay still goes through the sleeping wrapper, where sleep(0) returns at once.
        postDelayed(runnable, 0L);
    }

    /**
     * 在cachethread上执行
     *
     * @param runnable 需要执行的线程
     * @param delay    延迟时间（毫秒）
     */
    public final void postDelayed(final Runnable runnable, long delay) {
        // The delay must not be negative, because Thread.sleep then throws
        // IllegalArgumentException, which is not caught here, so runnable would not run.
        if (runnable != null) {
            final long delayMillis = delay;
            PoolTask task = new PoolTask() {
                @Override
                public
                final void runTask() {
                    try {
                        // The wait holds a cached-pool thread for the whole delay; postDelayed(r,
                        // 500) keeps one thread busy about 500 ms before r runs. If interrupted,
                        // the wait ends early and r still runs.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException localInterruptedException) {
                    }
                    LogUtil.logDebug("t", "thread-" + getTimestamp());
                    runnable.run();
                }
            };
            task.setTimestamp(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            executeOnPool(task, POOL_CACHED);
        }
    }
}
