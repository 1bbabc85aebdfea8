/*
 * Empty marker interface; SdkCallback extends it without adding any methods.
 */
package com.to.tosdk;

public interface BaseCallback {
}
