package sinks

import okio.ForwardingSink
import okio.Timeout
import okio.sink
import java.io.OutputStream

/** Writes into an output stream, under the given timeout. */
class OutputStreamSink(private val timeout: Timeout, out: OutputStream) : ForwardingSink(out.sink()) {
    override fun timeout(): Timeout = timeout
}
