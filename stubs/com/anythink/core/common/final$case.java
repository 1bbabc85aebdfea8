// Stand-in for com.anythink.core.common.final$case, a header-bidding response (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

public class final$case {
}
