package com.lanlevio.cleaner.function.protect;

import com.lanlevio.cleaner.service.ForegroundNotifier;

/**
 * Run with each heartbeat: puts back what keeps the app at hand, the resident notification when it
 * is on.
 */
public class ProtectionTask {

    private static final ProtectionTask INSTANCE = new ProtectionTask();

    public static ProtectionTask getInstance() {
        return INSTANCE;
    }

    public void execute() {
        ForegroundNotifier.updateNotification();
    }
}
