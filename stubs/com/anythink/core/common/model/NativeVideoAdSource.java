// Stand-in for com.anythink.core.common.model.NativeVideoAdSource, a video ad source (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public abstract class NativeVideoAdSource extends AbstractAdSource {
    public Object getVideoConfig() {
        return null;
    }
}
