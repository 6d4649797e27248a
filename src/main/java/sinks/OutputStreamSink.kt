/*
 * Wraps an OutputStream sink so that callers see, and are bound by, the given timeout.
 */
package sinks

import okio.Buffer
import okio.ForwardingSink
import okio.Timeout
import okio.sink
import java.io.OutputStream

/** Writes into an output stream, under the given timeout. */
class OutputStreamSink(private val timeout: Timeout, out: OutputStream) : ForwardingSink(out.sink()) {
    override fun timeout(): Timeout = timeout

    override fun write(source: Buffer, byteCount: Long) {
        // During the write the delegate takes the stricter of both timeouts, then gets its own
        // back.
        delegate.timeout().intersectWith(timeout) {
            delegate.write(source, byteCount)
        }
    }
}
