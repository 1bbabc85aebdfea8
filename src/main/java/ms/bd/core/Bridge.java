package ms.bd.core;

/**
 * Stand-in for the security SDK's native side, a host that is not here. The code asks it only for
 * strings of its string table (function 16777217), which stays closed: each comes back empty.
 */
final class Bridge {

    private Bridge() {
    }

    static Object call(int functionId, int i, long j, String str, byte[] data) {
        return "";
    }
}
