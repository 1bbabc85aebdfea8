package com.to.tosdk;

/**
 * Marker interface with no methods of its own. It extends BaseCallback.
 */
public interface SdkCallback extends BaseCallback{
}
