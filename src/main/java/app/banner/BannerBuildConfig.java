/*
 * Compile-time constants that name the banner module's package, build type and SDK version, with
 * debug mode off; the deprecated legacy package name holds the same value as PACKAGE_NAME.
 */
package app.banner;

public final class BannerBuildConfig {

    public static final String PACKAGE_NAME = "com.anythink.banner";
    public static final String ADAPTER_VERSION = "1.0";
    public static final String VARIANT = "";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_MODE = false;
    public static final String SDK_VERSION = "5.7.45";
    public static final int CONFIG_VERSION = 1;

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.anythink.banner";
}
