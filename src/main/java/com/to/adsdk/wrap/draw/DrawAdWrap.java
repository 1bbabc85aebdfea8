/*
 * Base for cached draw ads, which render into a view and report the outcome through a
 * DrawAdListener.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;

import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;

public abstract class DrawAdWrap extends CachedAdWrap {

    public DrawAdWrap(AdEntry config) {
        super(config);
    }

    public abstract void render(Context context, DrawAdListener listener);
}
