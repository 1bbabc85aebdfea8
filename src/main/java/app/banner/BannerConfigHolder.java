/*
 * Declares no members, and its private constructor blocks instantiation.
 */
package app.banner;

public final class BannerConfigHolder {
    private BannerConfigHolder() {}
}
