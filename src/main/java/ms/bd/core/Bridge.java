package ms.bd.core;

/**
 * Stand-in for the security SDK's native side, a host that is not here. Its string table
 * (function 16777217) stays closed: a string the code asks it for comes back empty. Any other
 * number goes to the function registered under it.
 */
final class Bridge {

    static final int STRING_TABLE = 16777217;

    private Bridge() {
    }

    static Object call(int functionId, int i, long j, String str, byte[] data) {
        if (functionId == STRING_TABLE) {
            return "";
        }
        try {
            return FunctionRegistry.call(functionId, i, j, str, data);
        } catch (Throwable e) {
            return null;
        }
    }
}
