// Stand-in for com.anythink.core.common.model.v, an ad format's server settings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public class v {
}
