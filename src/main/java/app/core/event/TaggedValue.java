/*
 * A mutable event message with an int tag and an optional value of any type; the tag-only
 * constructor leaves the value null.
 */
package app.core.event;

/**
 * 带整型标记的事件消息
 */

public class TaggedValue<T> {

    private int tag;

    private T value;

    public T getValue() {
        return value;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public TaggedValue(int tag) {
        this.tag = tag;
    }

    public TaggedValue(int tag, T value) {
        this.tag = tag;
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
