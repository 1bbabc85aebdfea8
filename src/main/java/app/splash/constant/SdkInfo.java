/*
 * Holds compile-time constants: a package name, version strings, a debug flag, the build type and
 * build number.
 */
package app.splash.constant;

public final class SdkInfo {
  public static final String PACKAGE = "com.anythink.interstitial";
  
  public static final String EMPTY = "";
  
  public static final String VERSION = "1.0";
  
  public static final String SDK_VERSION = "5.7.45";
  
  public static final boolean DEBUG = false;
  
  public static final String BUILD_TYPE = "release";
  
  public static final int BUILD_NUMBER = 1;
  
  /**
   * Carries the same value as PACKAGE.
   */
  @Deprecated
  public static final String LEGACY_PACKAGE = "com.anythink.interstitial";
}
