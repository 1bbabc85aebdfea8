/*
 * Compile-time constants for this module: package name, version label and code, debug flag and
 * build type.
 */
package app.core;

public final class SdkBuildConfig {
    public static final String packageName = "com.to.base";
    public static final String versionTag = "cleaner_4.8.5_6785";
    public static final int versionCode = 485;
    public static final boolean debugMode = false;
    public static final String buildType = "release";
}
