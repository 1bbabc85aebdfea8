package com.lanlevio.cleaner.model.chatclean;

/**
 * Pairs an integer code with a name. The constructor's title argument is stored as the name.
 */
public class NamedCode {
    private String name;
    private int code;

    public NamedCode(int code, String title) {
        this.code = code;
        this.name = title;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
