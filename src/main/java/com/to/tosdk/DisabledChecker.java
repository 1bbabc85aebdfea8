/*
 * A BooleanCheck whose check() returns false on every call.
 */
package com.to.tosdk;

import com.to.tosdk.FeatureFlags.BooleanCheck;

public class DisabledChecker implements BooleanCheck {

    @Override
    public boolean check() {
        return false;
    }
}
