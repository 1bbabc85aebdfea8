/*
 * Holds three static methods whose bodies do nothing when called.
 */
package com.to.tosdk.helper;

public class StubLogger {
    public static void initHook() {}

    public static void resetHook() {}

    public static void releaseHook() {}
}
