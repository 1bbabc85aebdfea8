/*
 * Holder of two ints, set only in the constructor and read back through getters; nothing here
 * changes them afterward.
 */
package long_.final_.withdraw;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
