package com.to.tosdk;

/**
 * Fixed build constants for this SDK: a non-debug build of the cleaner flavor.
 */
public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.to.tosdk";
  public static final String BUILD_TYPE = "releaseNoMinify";
  public static final String FLAVOR = "cleaner";
}
