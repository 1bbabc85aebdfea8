/*
 * A final class with no members whose private constructor blocks instantiation.
 */
package app.splash.constant;

public final class Utils2 {
  private Utils2() {}
}
