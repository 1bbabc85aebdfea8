package com.to.base.common;

import com.to.base.network.HexUtils;

public final class CryptUtils {
    private static String key = "YOUR_CRYPT_KEY";
    private static final String TAG = "CrypUtils";

    public static final String encrypt(String text) {
        return encryptWithKey(text, key);
    }

    public static final byte[] xorBytes(byte[] text, byte key) {
        byte[] output = new byte[text.length];
        for (int i = 0; i < text.length; i++) {
            output[i] = (byte) (text[i] ^ key);
        }
        return output;
    }

    public static final void setKey(String key) {
        CryptUtils.key = key;
    }

    public static final String encryptWithKey(String text, String key) {
        String result = null;
        try {
            byte[] bytes = text.getBytes("utf-8");
            byte[] bytesKey = key.getBytes("utf-8");
            bytes = xorWithKey(bytes, bytesKey);
            result = HexUtils.toHexString(bytes);
        } catch (Exception e) {
            Logger.logError("test_encrypt", "加密错误", e.getMessage());
        }
        return result;
    }

    public static final byte[] xorWithKey(byte[] text, byte[] key) {
        byte[] output = text;
        for (int i = 0; i < key.length; i++) {
            output = xorBytes(output, key[i]);
        }
        return output;
    }

    public static final String decrypt(String text) {
        return decryptWithKey(text, key);
    }

    public static final String decryptWithKey(String encrypted, String key) {
        if (null == encrypted) {
            return null;
        }
        String result = null;
        try {
            byte[] bytes = HexUtils.fromHexString(encrypted);
            byte[] bytesKey = key.getBytes("utf-8");
            bytes = xorWithKey(bytes, bytesKey);
            result = new String(bytes, "utf-8");
        } catch (Exception e) {
            Logger.logError("test_decrypt", "解密错误", e.getMessage());
        }
        return result;
    }

}
