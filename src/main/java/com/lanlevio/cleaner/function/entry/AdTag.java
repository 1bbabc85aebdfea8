/*
 * Wraps one String in a public mutable field set by the constructor.
 */
package com.lanlevio.cleaner.function.entry;

public class AdTag {
    public String text;

    public AdTag(String text) {
        this.text = text;
    }
}
