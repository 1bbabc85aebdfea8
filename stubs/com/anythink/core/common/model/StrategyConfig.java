// Stand-in for com.anythink.core.common.model.StrategyConfig, an ad source's strategy (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

import java.io.Serializable;

public class StrategyConfig implements Serializable {
}
