/*
 * Declares no methods of its own and only inherits those of AdLoadListener.
 */
package com.to.adsdk.listener;

import com.to.adsdk.extends_.cache.AdLoadListener;

public interface AdDisplayListener extends AdLoadListener {

}
