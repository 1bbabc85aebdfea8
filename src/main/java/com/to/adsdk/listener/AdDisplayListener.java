package com.to.adsdk.listener;

import com.to.adsdk.loader.cache.AdLoadListener;

/**
 * Extends the AdLoadListener from the cache loader package, not the one in this package.
 */
public interface AdDisplayListener extends AdLoadListener {

}
