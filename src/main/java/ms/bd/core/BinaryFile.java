package ms.bd.core;

/** A binary file's table: its header, and the entries read from it. */
class BinaryFile {

    static class Header {
        boolean bigEndian;
        int entrySize;
        int tableOffset;
    }

    static class Entry {
        long value;
    }
}
