package rewardvideo.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.anythink.rewardvideo";
  @Deprecated
  public static final String APPLICATION_ID = "com.anythink.rewardvideo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "5.7.45";
  public static final String PROTOCOL_VERSION = "1.0";
}
