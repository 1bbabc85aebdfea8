/*
 * Declares an empty public class with no fields, methods or explicit constructor.
 */
package com.lanlevio.cleaner.function.entry;

public class AdTypeMarker {
}
