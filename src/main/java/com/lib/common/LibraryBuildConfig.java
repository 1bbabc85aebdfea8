/*
 * Compile-time constants for this library's release build, version code 1 and name "1.0.0"; as
 * static final primitives and strings they are inlined into the code that reads them.
 */
package com.lib.common;

public final class LibraryBuildConfig {
  public static final String PACKAGE_NAME = "com.lib.common";

  public static final boolean DEBUG = false;

  @Deprecated
  public static final String APPLICATION_ID = "com.lib.common";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.0";

  public static final String BUILD_TYPE = "release";
}
