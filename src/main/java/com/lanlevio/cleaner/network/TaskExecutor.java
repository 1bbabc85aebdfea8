/*
 * Shared thread pool that runs Runnables off the caller's thread, sized from the CPU count.
 * getInstance returns one lazily created pool, although the public constructor allows more.
 */
package com.lanlevio.cleaner.network;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public TaskExecutor() {
        // For example, 4 cores give 9 core threads. With an unbounded LinkedBlockingQueue, threads
        // beyond the core count never start, so n+1 and the 10 s keep-alive have no effect, and
        // AbortPolicy applies only after shutdown.
        int n = Runtime.getRuntime().availableProcessors() * 2 + 1;

        executor = new ThreadPoolExecutor(
                n,
                n + 1,
                10,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }

    public ThreadPoolExecutor executor;

    private static class InstanceHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }
}
