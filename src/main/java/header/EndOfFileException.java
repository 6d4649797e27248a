package header;

import java.io.IOException;

/** Thrown by a ByteReader when no byte is left to read. */
public final class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
