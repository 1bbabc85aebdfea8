package com.lanlevio.cleaner.model.main;

/**
 * One row of the tools list: icon, title and description, its action button (text, colours, shown
 * and enabled), and whether a divider follows it.
 */
public class MainEntryBean {
    public int iconRes;
    public int titleRes;
    public CharSequence descString;
    public String actionString;
    public int colorRes;
    public int bgRes;
    public boolean showActionBtn = true;
    public boolean actionBtnEnabled = true;
    public boolean showDivider = true;
}
