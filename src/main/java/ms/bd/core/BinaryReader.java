package ms.bd.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Reads byte ranges of a file. */
class BinaryReader {

    private final File file;

    BinaryReader(File file) {
        this.file = file;
    }

    /** Reads {@code length} bytes at {@code offset} into {@code buf}, ready to be read from its start. */
    void read(ByteBuffer buf, long offset, int length) throws IOException {
        buf.clear();
        buf.limit(length);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            FileChannel channel = in.getChannel();
            while (buf.hasRemaining()) {
                if (channel.read(buf, offset + buf.position()) < 0) {
                    throw new IOException("end of file at " + (offset + buf.position()));
                }
            }
        }
        buf.flip();
    }
}
