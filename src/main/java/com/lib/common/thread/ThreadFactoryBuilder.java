package com.lib.common.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of a pool: setNameFormat("worker-%d") gives worker-0, worker-1, ...
 */
public class ThreadFactoryBuilder {

    private String nameFormat = "pool-thread-%d";

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final AtomicInteger count = new AtomicInteger();
        return runnable -> new Thread(runnable, String.format(format, count.getAndIncrement()));
    }
}
