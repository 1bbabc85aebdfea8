/*
 * Turns a string into the hex text of its message digest. digestToHex hashes the string's
 * default-charset bytes, toHex renders each byte as two uppercase hex digits, and the result is
 * then lowercased.
 */
package app.prefs.util;

import java.security.MessageDigest;

public final class HashUtils {
    private static char[] HEX_DIGITS = new char[]{
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F'
    };

    /**
     * 16 进制表示字节数组
     */
    private static String toHex(byte input[]) {
        StringBuilder hex = new StringBuilder(input.length * 2);
        for (int i = 0; i < input.length; i++) {
            // The high nibble goes first, so byte 0x3C gives index 3 then index 12, which is "3C".
            // Masking with 0xf0 before the unsigned shift keeps negative bytes in range:
            // (byte)0xF0 gives 15, not a negative index.
            hex.append(HEX_DIGITS[(input[i] & 0xf0) >>> 4]);
            hex.append(HEX_DIGITS[input[i] & 0x0f]);
        }
        return hex.toString();
    }

    /**
     * 消息摘要的 16 进制小写表示，失败时返回空串
     */
    public static String digestToHex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(input.getBytes());
            byte messageDigest[] = digest.digest();
            return toHex(messageDigest).toLowerCase();
        } catch (Exception e) {

        }

        // Any failure in the lookup or in hashing ends here, so callers get an empty string and no
        // exception.
        return "";
    }
}
