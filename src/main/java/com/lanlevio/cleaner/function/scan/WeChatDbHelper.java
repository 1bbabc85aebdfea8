/*
 * Loads two string lists from an app asset in which each line is Base64 text encrypted with DES in
 * CBC mode, using a fixed key string and IV. decrypt builds a fresh cipher through createCipher
 * for every line. loadContacts sorts each decrypted value,type pair into one of the two lists.
 * getAppSignature is separate and joins the app's signing certificates into one string.
 */
package com.lanlevio.cleaner.function.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.lib.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class WeChatDbHelper {

    private static final String TAG = "WxDBHelper";
    /**
     * Key text for loadContacts; DESKeySpec takes the first 8 bytes of its default-charset
     * encoding and rejects keys shorter than that.
     */
    private static String desKeyHex = "DES_KEY_PLACEHOLDER";
    /**
     * Fixed 8-byte CBC IV shared by every cipher that createCipher builds.
     */
    private static final byte[] iv = "12345678".getBytes();

    /**
     * Always returns a non-null map, with type-0 values under key 1 and type-1 values under key 2.
     * Each decrypted line reads value,type: "abc,1" adds abc to key 2, and an empty type field
     * counts as 0. Lines that decrypt to "" are skipped, and other types are dropped. Any
     * exception, such as a line with no comma or a non-numeric type, ends the reading and returns
     * what was gathered so far.
     */
    public static Map<Integer, List<String>> loadContacts(Context context) {
        HashMap<Integer, List<String>> map = new HashMap<>(2);
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        map.put(1, ids);
        map.put(2, names);
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("database/wechat.db")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String desString = decrypt(desKeyHex, line);
                if (TextUtils.isEmpty(desString)) {
                    continue;
                }
                String[] strings = desString.split(",");
                int type = 0;
                if (!TextUtils.isEmpty(strings[1])) {
                    type = Integer.parseInt(strings[1]);
                }
                String name = strings[0];
                LogUtils.d("WxDBHelper", type + " # " + name);

                switch (type) {
                    case 0:
                        ids.add(name);
                        break;
                    case 1:
                        names.add(name);
                        break;
                }
            }
            bufferedReader.close();
            return map;
        } catch (Exception e) {
            return map;
        }
    }

    /**
     * 获取应用签名数据
     */
    public static String getAppSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder sb = new StringBuilder();
        try {
            // Appends Signature.toCharsString for every signer in order; returns the empty string
            // when the package lookup fails.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                sb.append(signature.toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * des解密
     */
    public static String decrypt(String hex, String text) {
        // Padding and block-size failures, as from a wrong key, are printed and give "", which
        // loadContacts skips; other exceptions, such as malformed Base64, reach the caller.
        try {
            Cipher cipher = createCipher(hex, Cipher.DECRYPT_MODE);
            byte[] decodeText = Base64.decode(text, Base64.DEFAULT);
            return new String(cipher.doFinal(decodeText));
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 创建 DES Cipher
     */
    private static Cipher createCipher(String hex, int mode) {
        // A new cipher is built on each call; if key or cipher setup fails, the stack trace is
        // printed and null is returned.
        Cipher cipher = null;
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            SecretKey key = factory.generateSecret(new DESKeySpec(hex.getBytes()));
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, key, new IvParameterSpec(iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }
}
