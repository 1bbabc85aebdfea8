/*
 * Empty class with no fields or methods, and no behaviour.
 */
package com.to.tosdk.helper;

public class SplashMarker {
}
