// Stand-in for com.anythink.core.common.model.h, an internal class of an ad SDK that no registry serves: only the members
// this project calls, doing only what lets the project's code run.
package com.anythink.core.common.model;

public class h {
}
