/*
 * Adds a mutable checked flag to ResourceSpec. Because the two-argument super constructor is used,
 * descRes is always -1.
 */
package com.lanlevio.cleaner.model;

public class CheckableResourceSpec extends ResourceSpec {
    public boolean checked;
    public CheckableResourceSpec(int iconRes, int titleRes, boolean checked) {
        super(iconRes, titleRes);
        this.checked = checked;
    }
}
