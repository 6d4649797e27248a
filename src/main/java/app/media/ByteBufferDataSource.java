/*
 * Serves each read by moving one ByteBuffer's position to the requested offset, so the buffer's
 * limit is the data size and reads change its position.
 */
package app.media;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** Lets a MediaMetadataRetriever read a video held in memory. */
public final class ByteBufferDataSource extends MediaDataSource {
    private final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        ByteBuffer source = buffer;
        // An offset at or past the limit returns -1, meaning end of data.
        if (position >= source.limit()) {
            return -1;
        }
        source.position((int) position);
        // With limit 100, a 32-byte read at 90 copies 10 bytes.
        int count = Math.min(size, source.remaining());
        source.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
