/*
 * Holds compile-time build constants: release build type, debug disabled.
 */
package com.to.adsdk;

public final class AdSdkConfig {
  public static final String PACKAGE_NAME = "com.to.adsdk";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
