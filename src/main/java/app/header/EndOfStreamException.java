package app.header;

import java.io.IOException;

/** Thrown by a ByteReader when the stream ends before the bytes it was asked for. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
