/*
 * Pairs an integer category code with a label.
 */
package com.lanlevio.cleaner.model.chatclean;

public class ChatCategory {
    // 大概可以分四类。
    private String label;
    private int code;

    /**
     * The codes do not follow the order of the constants: SECOND is 4, THIRD is 2 and FOURTH is 3.
     */
    static public final int CATEGORY_FIRST = 1;
    static public final int CATEGORY_SECOND = 4;
    static public final int CATEGORY_THIRD = 2;
    static public final int CATEGORY_FOURTH = 3;

    public ChatCategory(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
