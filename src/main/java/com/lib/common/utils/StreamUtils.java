/*
 * Copies bytes from an InputStream to an OutputStream through a 4 KB buffer, counting them as it
 * goes. It can also collect a whole stream into a byte array. Neither stream is closed, so the
 * caller owns both.
 */
package com.lib.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    private static final int BUFFER_SIZE = 1024 * 4;
    private static final int EOF = -1;

    /**
     * Copy InputStream to OutputStream
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copyWithBuffer(input, output, new byte[BUFFER_SIZE]);
    }

    /**
     * Read total Bytes
     */
    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyCapped(input, output);
        return output.toByteArray();
    }

    /**
     * Copy and return the byte count, or -1 if it exceeds Integer.MAX_VALUE
     */
    public static int copyCapped(InputStream input, OutputStream output) throws IOException {

        // The full stream is still written even when the count overflows. Only the returned value
        // becomes -1.
        final long count = copy(input, output);
        if (count > Integer.MAX_VALUE) return EOF;

        return (int) count;
    }

    /**
     * Copy with tmp buffer
     */
    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        // Reads until read returns -1, writing exactly n bytes each pass, so a short read never
        // copies stale buffer contents.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

}
