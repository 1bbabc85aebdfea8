// Stand-in for AnyThink's ATNative under the name this tree's native loader uses
// (com.anythink.nativead.api.import__2; an ad SDK that no registry serves).
package com.anythink.nativead.api;

import android.content.Context;

public class import__2 extends ATNative {

    public import__2(Context context, String placementId, switch__2 listener) {
        super(context, placementId, listener);
    }
}
