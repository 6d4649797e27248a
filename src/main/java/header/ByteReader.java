package header;

/** Reads an image header from a buffer, big-endian; running out of bytes throws EndOfFileException. */
public interface ByteReader {
    short getUInt8() throws EndOfFileException;

    int getUInt16() throws EndOfFileException;

    int read(byte[] buffer, int byteCount);

    long skip(long byteCount);
}
