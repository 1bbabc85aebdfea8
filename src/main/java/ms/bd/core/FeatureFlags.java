package ms.bd.core;

/** Which optional parts are in the app: ByteDance's TTNet client and its SDK monitor. */
final class FeatureFlags {

    private FeatureFlags() {
    }

    static boolean useTtNet() {
        return present("com.bytedance.ttnet.TTNetInit");
    }

    static boolean useSdkMonitor() {
        return present("com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils");
    }

    private static boolean present(String className) {
        try {
            Class.forName(className, false, FeatureFlags.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
