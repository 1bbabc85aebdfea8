/*
 * Compile-time constants: a package name, build-mode names and a logging switch fixed to false.
 */
package long_.final_.withdraw;

/**
 * 提现体常量
 */
public final class WithdrawConstants {

    public static final String WITHDRAW_PACKAGE = "com.to.withdraw";

    public static final String CLEAN_MODE = "cleaner";

    public static final String RELEASE_NO_MINIFY = "releaseNoMinify";

    public static final boolean ENABLE_LOG = false;
}
