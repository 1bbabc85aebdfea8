/*
 * Build constants for the analytics module.
 */
package app.umeng;

public final class UmengConfig {
    public static final String packageName = "com.to.umeng";
    public static final boolean debugEnabled = false;
    public static final String buildType = "release";
}
