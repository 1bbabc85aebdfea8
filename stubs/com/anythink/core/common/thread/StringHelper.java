// Stand-in for com.anythink.core.common.thread.StringHelper, the SDK's string hashing (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StringHelper {

    /** The MD5 of the text in hex. */
    public static String hash(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
