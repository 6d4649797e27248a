package journal

import app.cache.io.CacheEntryEditor
import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

/**
 * The sink an editor hands out for one value. A failed write is not thrown: the editor's files
 * are deleted and the entry released, so the edit leaves nothing behind.
 */
class JournalEditor(private val editor: CacheEntryEditor, delegate: Sink) : ForwardingSink(delegate) {
    private var hasErrors = false

    override fun write(source: Buffer, byteCount: Long) {
        if (hasErrors) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            fail()
        }
    }

    override fun flush() {
        if (hasErrors) return
        try {
            super.flush()
        } catch (e: IOException) {
            fail()
        }
    }

    override fun close() {
        if (hasErrors) return
        try {
            super.close()
        } catch (e: IOException) {
            fail()
        }
    }

    private fun fail() {
        hasErrors = true
        synchronized(editor.state!!) { editor.delete() }
    }
}
