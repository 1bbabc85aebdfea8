/*
 * Prepares file path strings for storage by passing them through EncryptUtils.AESEncryptString2,
 * keyed with the app's package name bytes encoded by CodecUtils.encode.
 */
package com.lanlevio.cleaner.db.test;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.EncryptUtils;
import com.lib.common.utils.CodecUtils;

import java.security.GeneralSecurityException;

public class RubbishCrypto {

    public static String decrypt(String source) {
        getPackageKey();
        
        String result = null;
        try {
            // A GeneralSecurityException is printed and null is returned, so callers may end up
            // storing a null fp.
            result = EncryptUtils.AESEncryptString2(getPackageKey(), source);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String getPackageKey() {
        return CodecUtils.encode(BaseApplication.getInstance().getPackageName().getBytes());
    }
}
