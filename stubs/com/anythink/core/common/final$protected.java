// Stand-in for com.anythink.core.common.final$protected, the load-cap state of a placement (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

public class final$protected {

    /** When the current window began. */
    public long class__4;
    /** Loads in the current window. */
    public int import__5;

    /** Reads the state written by toString. */
    public void import__5(String text) {
        String[] parts = text.split(",");
        try {
            class__4 = Long.parseLong(parts[0]);
            import__5 = Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            class__4 = 0;
            import__5 = 0;
        }
    }

    @Override
    public String toString() {
        return class__4 + "," + import__5;
    }
}
