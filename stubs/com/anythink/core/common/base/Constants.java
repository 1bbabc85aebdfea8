// Stand-in for com.anythink.core.common.base.Constants, the ad SDK's constants (an internal class
// of an ad SDK that no registry serves): only the constants this project reads.
package com.anythink.core.common.base;

public class Constants {
    public static final String HISTORY_KEY = "anythink_impression_history";
    public static final String TAG = "anythink";
}
