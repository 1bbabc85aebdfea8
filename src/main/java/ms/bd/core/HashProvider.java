package ms.bd.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 of a text, in hex; null for null. */
final class HashProvider {

    private HashProvider() {
    }

    static Object hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            return SignatureReader.hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
