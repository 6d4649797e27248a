/*
 * Plays one of four roles, fixed by the constructor called: an editor for an entry of an
 * ImageUtils cache (kind 0) or a JournalWriter journal (kind 2), a network-callback holder (kind
 * 1), or a MediaPlayer host for a SurfaceView (kind 3). The journal editor hands out files or
 * sinks only while the entry's currentEditor is this object. It finishes through the journal's
 * completeEdit under the journal's lock. For kind 1, a() registers the callback and b()
 * unregisters it. For kind 3, createPlayer must run before seekTo can reach a player.
 */
package app.cache.io

import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener as q_2
import com.bumptech.glide.manager.r
import com.bumptech.glide.manager.t_2
import com.google.android.material.appbar.a_2
import journal.Entry
import journal.JournalEditor
import journal.JournalWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okio.Sink as DataSink
import okio.Timeout as StreamTimeout
import sinks.DiscardingSink
import sinks.OutputStreamSink
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier as Supplier
import supply.SupplierImpl
import video.SurfaceCallback

// The meaning of target, state and resource depends on kind:
// 0 and 2 edit a cache entry, 1 watches connectivity, 3 plays video on a surface.
class CacheEntryEditor : r {
    /**
     * Kind 0 holds the cache and kind 2 the journal, each also used as the lock; kind 1 holds the
     * network callback; kind 3 reads it as the SurfaceHolder to attach, and null skips attaching.
     */
    @JvmField var state: Any? = null
    @JvmField val kind: Int
    /**
     * For journal edits, set once commit or abort has run, so a second finish throws; for kind 1,
     * whether a network was active when a() ran.
     */
    @JvmField var committed: Boolean = false
    /**
     * Per-value written flags for editors, a ConnectivityManager supplier for kind 1, the
     * MediaPlayer for kind 3.
     */
    @JvmField var resource: Any? = null
    @JvmField val target: Any?

    constructor(cache: ImageUtils, entry: CacheEntry) : super() {
        kind = 0
        state = cache
        target = entry
        // An entry that is not yet readable gets one flag per value, e.g. valueCount 2 gives
        // [false, false]; readable entries get null and nothing is marked.
        resource = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(supplier: SupplierImpl, listener: q_2) : super() {
        kind = 1
        // The same callback object must reach both register in a() and unregister in b().
        val t = t_2(this)
        state = t
        resource = supplier
        target = listener
    }

    constructor(journal: JournalWriter, entry: Entry) : super() {
        kind = 2
        state = journal
        target = entry
        resource = if (entry.readable) null else BooleanArray(journal.valueCount)
    }

    constructor(entry: SurfaceView) : super() {
        kind = 3
        target = entry
    }

    /**
     * Records whether a network is active before registering; a RuntimeException from registration
     * makes this return false instead of propagating.
     */
    override fun a(): Boolean {
        val s = resource as Supplier<*>
        committed = (s.get() as ConnectivityManager).activeNetwork != null
        return try {
            (s.get() as ConnectivityManager).registerDefaultNetworkCallback(state as t_2)
            true
        } catch (e: RuntimeException) {
            Log.isLoggable("ConnectivityMonitor", 5)
            false
        }
    }

    override fun b() {
        val s = resource as Supplier<*>
        (s.get() as ConnectivityManager).unregisterNetworkCallback(state as t_2)
    }

    /**
     * Kind 0 hands the whole finish to ImageUtils.completeEdit; other kinds pass false here where
     * abort passes true, so the journal can tell success from abort.
     */
    fun commit() {
        when (kind) {
            0 -> ImageUtils.completeEdit(state as ImageUtils, this, false)
            else -> {
                val jw = state as JournalWriter
                synchronized(jw) {
                    if (committed) {
                        throw IllegalStateException()
                    } else {
                        // An editor detached from its entry, e.g. after delete, skips completeEdit
                        // and is only marked finished.
                        if ((target as Entry).currentEditor == this) jw.completeEdit(this, false)
                        committed = true
                    }
                }
            }
        }
    }

    fun abort() {
        val jw = state as JournalWriter
        synchronized(jw) {
            if (committed) {
                throw IllegalStateException()
            } else {
                if ((target as Entry).currentEditor == this) jw.completeEdit(this, true)
                committed = true
            }
        }
    }

    /**
     * Removes every value file of the entry, skipping any that throw IOException. It then detaches
     * this editor, so a later commit or abort only sets committed.
     */
    fun delete() {
        val entry = target as Entry
        if (entry.currentEditor == this) {
            var i = 0
            val jw = state as JournalWriter
            while (i < jw.valueCount) {
                try {
                    jw.fileSystem.delete(entry.files[i])
                } catch (e: IOException) {
                    // Files that cannot be deleted are skipped.
                }
                i++
            }
            entry.currentEditor = null
        }
    }

    fun getFile(): File {
        val cache = state as ImageUtils
        // The cache lock keeps the currentEditor check and the written flag consistent with other
        // editors of the same cache.
        synchronized(cache) {
            val entry = target as CacheEntry
            if (entry.currentEditor != this) {
                throw IllegalStateException()
            } else {
                if (!entry.readable) {
                    (resource as BooleanArray)[0] = true
                }
                val f = entry.files[0]
                // Recreates the cache directory so the caller can create the returned file even if
                // the directory was removed.
                cache.directory.mkdirs()
                return f
            }
        }
    }

    fun createPlayer() {
        // Replaces any earlier player; a holder already in state gets attached at once.
        resource = MediaPlayer()
        val surfaceView = target as SurfaceView
        val holder = surfaceView.holder
        if (state as SurfaceHolder? != null) {
            val p = resource as MediaPlayer
            p.setDisplay(state as SurfaceHolder)
        }

        var callback = SurfaceCallback(this)
        holder.addCallback(callback)
    }

    /**
     * Index i must lie in 0 until valueCount, or the array access throws. A stale editor gets a
     * sink that drops every write.
     */
    fun newSink(i: Int): DataSink {
        val jw = state as JournalWriter
        synchronized(jw) {
            if (committed) {
                throw IllegalStateException()
            } else {
                val entry = target as Entry
                if (entry.currentEditor == this) {
                    // The slot is marked before opening, so it counts as written even when the
                    // fallback below discards the data.
                    if (!entry.readable) {
                        (resource as BooleanArray)[i] = true
                    }
                    val file = entry.files[i]
                    // On a missing parent directory, create it and retry once; if that fails too, discard the writes.
                    val os: OutputStreamSink = try {
                        try {
                            if (file == null) {
                                throw IllegalArgumentException("file == null")
                            }
                            OutputStreamSink(StreamTimeout(), FileOutputStream(file))
                        } catch (e: FileNotFoundException) {
                            file.parentFile.mkdirs()
                            OutputStreamSink(StreamTimeout(), FileOutputStream(file))
                        }
                    } catch (e: FileNotFoundException) {
                        return DiscardingSink()
                    }
                    // Writes go to the file through a JournalEditor tied to this editor.
                    return JournalEditor(this, os)
                } else {
                    var ret = DiscardingSink()
                    return ret
                }
            }
        }
    }

    /**
     * Before O, the long is cut to Int, so 2147483648 ms becomes -2147483648; a null player makes
     * this a no-op on either path.
     */
    fun seekTo(l: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val player = resource as MediaPlayer?
            if (player != null) {
                a_2.r(player, l)
            }
        } else {
            val player = resource as MediaPlayer?
            player?.seekTo(l.toInt())
        }
    }
}
