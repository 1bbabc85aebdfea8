/*
 * Reads one unsigned 32-bit value for a table entry from a binary file, using the byte order the
 * header gives, and stores it in the inherited value field.
 */
package ms.bd.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnsignedIntField extends BinaryFile.Entry {

    public UnsignedIntField(BinaryReader sigPropStream, BinaryFile.Header header, int offset)
            throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(8);
        if (header.bigEndian){
            buf.order(ByteOrder.BIG_ENDIAN);
        }else {
            buf.order(ByteOrder.LITTLE_ENDIAN);
        }
        // 读取第 offset 项中偏移 44 处的无符号 32 位值
        sigPropStream.read(buf,
                44L + (long)header.tableOffset
                        + (long)(offset * header.entrySize),
                4);
        // Masking with 0xffffffffL keeps the top bit as magnitude, so bytes FF FF FF FF give
        // 4294967295 rather than -1.
        value = (long)buf.getInt() & 0xffffffffL;
    }
}
