package com.lanlevio.cleaner.model.chatclean;

/**
 * Pairs an integer type with a value of any type. The constructor's size parameter becomes the
 * value.
 */
public class TypedValue<T> {
    private int type;
    private T value;

    public TypedValue(int type, T size) {
        this.type = type;
        this.value = size;
    }

    public int getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
