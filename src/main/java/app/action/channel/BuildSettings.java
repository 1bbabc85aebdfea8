/*
 * Fixed build constants for a release build with debugging off.
 */
package app.action.channel;

public final class BuildSettings {
  public static final String APPLICATION_ID = "com.to.action";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
