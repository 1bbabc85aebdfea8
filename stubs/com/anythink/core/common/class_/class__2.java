// Stand-in for com.anythink.core.common.class_.class__2, the ad SDK's base of custom network
// adapters (an internal class of an ad SDK that no registry serves): only the members this
// project calls.
package com.anythink.core.common.class_;

import app.callback.AdObject;

public abstract class class__2 extends AdObject {
}
