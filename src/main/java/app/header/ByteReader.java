package app.header;

import java.io.IOException;

/** Reads an image header from a stream, big-endian; the end of the stream throws EndOfStreamException. */
public interface ByteReader {
    short readByte() throws IOException;

    int readUnsignedShort() throws IOException;

    int readFully(byte[] buffer, int length) throws IOException;

    long skip(long count) throws IOException;
}
