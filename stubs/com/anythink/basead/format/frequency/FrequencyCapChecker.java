// Stand-in for com.anythink.basead.format.frequency.FrequencyCapChecker, the SDK's own-format frequency check (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.basead.format.frequency;

import android.content.Context;

import com.anythink.core.common.model.BaseAdParams;

public class FrequencyCapChecker {

    private static final FrequencyCapChecker INSTANCE = new FrequencyCapChecker();

    public static FrequencyCapChecker getInstance(Context context) {
        return INSTANCE;
    }

    /** Own-format ads carry no caps here. */
    public boolean isAdAllowed(BaseAdParams params, Object frequencyConfig, String unitId) {
        return true;
    }
}
