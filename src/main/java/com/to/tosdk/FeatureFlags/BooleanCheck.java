/*
 * Single-method contract that yields a boolean result each time check is called.
 */
package com.to.tosdk.FeatureFlags;

public interface BooleanCheck {
    boolean check();
}
