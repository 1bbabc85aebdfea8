// Stand-in for the channel reader of VasDolly (com.leon.channel.helper), which no registry
// serves: only the members this project calls, written from its callers. Reads the channel that
// the packaging step wrote into the installed APK: the ID-value pair 0x881155ff of the APK
// Signing Block (v2 scheme), else the end of the ZIP comment (v1: channel, its length as a
// little-endian short, then the magic "ltlovezh").
package com.leon.channel.helper;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReaderUtil {

    static final int CHANNEL_BLOCK_ID = 0x881155ff;
    static final byte[] V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    /** The APK's channel, or null when it carries none or cannot be read. */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = findEndOfCentralDirectory(file);
            if (eocd == null) {
                return null;
            }
            String channel = readV2(file, eocd.getInt(16) & 0xffffffffL);
            return channel != null ? channel : readV1(eocd);
        } catch (IOException e) {
            return null;
        }
    }

    /** The end-of-central-directory record with its comment, little-endian. */
    static ByteBuffer findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        int maxScan = (int) Math.min(length, 22 + 0xffff);
        byte[] tail = new byte[maxScan];
        file.seek(length - maxScan);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int pos = maxScan - 22; pos >= 0; pos--) {
            if (buffer.getInt(pos) == 0x06054b50 && (buffer.getShort(pos + 20) & 0xffff) == maxScan - 22 - pos) {
                ByteBuffer eocd = ByteBuffer.wrap(tail, pos, maxScan - pos).slice();
                return eocd.order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        return null;
    }

    static String readV1(ByteBuffer eocd) {
        int commentLength = eocd.getShort(20) & 0xffff;
        if (commentLength < V1_MAGIC.length + 2) {
            return null;
        }
        int end = 22 + commentLength;
        for (int i = 0; i < V1_MAGIC.length; i++) {
            if (eocd.get(end - V1_MAGIC.length + i) != V1_MAGIC[i]) {
                return null;
            }
        }
        int channelLength = eocd.getShort(end - V1_MAGIC.length - 2) & 0xffff;
        int start = end - V1_MAGIC.length - 2 - channelLength;
        if (channelLength == 0 || start < 22) {
            return null;
        }
        byte[] channel = new byte[channelLength];
        for (int i = 0; i < channelLength; i++) {
            channel[i] = eocd.get(start + i);
        }
        return new String(channel, StandardCharsets.UTF_8);
    }

    static String readV2(RandomAccessFile file, long centralDirectoryOffset) throws IOException {
        if (centralDirectoryOffset < 32) {
            return null;
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(centralDirectoryOffset - 24);
        file.readFully(footer.array());
        if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > centralDirectoryOffset - 8) {
            return null;
        }
        ByteBuffer pairs = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(centralDirectoryOffset - blockSize);
        file.readFully(pairs.array());
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            int valueLength = (int) pairLength - 4;
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }
}
