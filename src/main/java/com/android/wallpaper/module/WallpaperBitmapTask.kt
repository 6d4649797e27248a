/*
 * Bundles several unrelated deferred actions into one Runnable, choosing among them by the integer
 * type code. Each case casts obj and data to the types it expects, so a caller must pair the code
 * with matching arguments or run throws ClassCastException. Some cases do their work on the
 * current thread, such as writing a bitmap to a file or reporting a list to a callback. Others
 * finish by posting another runnable onto the main looper or the activity's UI thread. Any code
 * above 8 falls to the else branch.
 */
package com.android.wallpaper.module

import adapter.FrameItemAdapter
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d
import app.wallpaper.RegionDecoder
import app.loader.LoadCallback
import com.dalnorio.lib.framewidget.FrameEditActivity
import app.iconrender.NameProvider
import app.folder.FolderSpacingDecoration
import app.iconback.IconBackRepository
import app.asset.AssetDecoder
import task.BackgroundTask
import java.io.File
import java.io.FileOutputStream

/**
 * Runs one of several small deferred actions; [type] selects the action and
 * [obj] and [data] carry its two arguments.
 */
class WallpaperBitmapTask (
    val type: Int,
    val obj: Any?,
    val data: Any?
) : Runnable {
    override fun run() {
        when (type) {
            // The error may be null; it is passed to the listener unchanged.
            0 -> (obj as WallpaperBitmapListener).onOutOfMemory(data as OutOfMemoryError?)
            // The element type of the list is not checked, so a list of the wrong element type
            // only fails later, when the decoration reads it.
            1 -> (obj as RecyclerView).addItemDecoration(FolderSpacingDecoration(data as ArrayList<com.cool.launcher.folder.FolderExpandBgBean>))
            2 -> {
                // The dimensions are read on the current thread, and only the follow-up work is
                // posted to the main looper as a b_2 built with code 7, the decoder and those
                // dimensions.
                val point = (obj as d).getImageDimensions()
                Handler(Looper.getMainLooper()).post(
                    androidx.window.layout.adapter.sidecar.b_2(
                        7,
                        data as RegionDecoder?,
                        point
                    )
                )
            }

            3 -> {
            }

            4 -> {
                // Stores the bitmap as a JPEG named "blur" in the app's private "image" directory.
                val context = obj as Context
                val bitmap = data as Bitmap
                // Declared outside the try so the block below can still close it when getDir or
                // compress throws.
                var fileOutputStream: FileOutputStream? = null
                try {
                    val dir = ContextWrapper(context).getDir("image", Context.MODE_PRIVATE)
                    val file = File(dir, "blur")
                    fileOutputStream = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                    fileOutputStream.close()
                } catch (e: Throwable) {
                }
                // Closes the stream on the failure path; after a successful write it is already
                // closed, and closing a FileOutputStream a second time has no effect.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close()
                    } catch (_: Exception) {
                    }
                }
            }

            5 -> {
                // A null callback means the result is dropped without any report.
                val loadCallback = obj as LoadCallback?
                if (loadCallback != null) {
                    val list = data as List<*>?
                    if (list != null && list.isNotEmpty()) {
                        loadCallback.onLoaded(list)
                    } else {
                        // A null or empty list counts as a failure and is reported with a null
                        // argument.
                        loadCallback.onError(null)
                    }
                }
            }

            6 -> {
                val backRepository = obj as IconBackRepository
                val store = backRepository.settingsStore
                // The store's extra must be a NameProvider and its input a Context, or the casts
                // throw.
                val provider = store.extra as NameProvider
                var backListLocal: ArrayList<*>? = null
                // When the provider is unavailable, backListLocal stays null and null is what gets
                // posted.
                if (provider.isAvailable()) {
                    try {
                        val cursor: Cursor? = (store.input as Context).contentResolver
                            .query(provider.getUri("icon_back_name"), null, null, null, null)
                        if (cursor != null) {
                            try {
                                // Only the first column of the first row is read and parsed into
                                // the list kept in store.data.
                                if (cursor.count > 0) {
                                    cursor.moveToFirst()
                                    store.data = AssetDecoder.parseIconBacks(cursor.getString(0))
                                }
                            } finally {
                                // Closes the cursor even when parsing throws; that exception is
                                // then swallowed by the outer catch.
                                cursor.close()
                            }
                        }
                    } catch (_: Exception) {
                    }
                    // Reads store.data even when the query failed, so any list stored by an
                    // earlier run is delivered instead.
                    backListLocal = store.data as ArrayList<*>?
                }
                // Hands the result to BackgroundTask with code 1 on the main looper, with data as
                // its callback.
                Handler(Looper.getMainLooper()).post(
                    BackgroundTask(
                        backRepository,
                        data as LoadCallback?,
                        1,
                        backListLocal
                    )
                )
            }

            7 -> {
            }

            8 -> {
                // The string is passed on to a b_2 with code 12 that runs on the activity's UI
                // thread.
                val frameEditActivity = obj as FrameEditActivity
                frameEditActivity.runOnUiThread(
                    androidx.window.layout.adapter.sidecar.b_2(
                        12,
                        frameEditActivity,
                        data as String
                    )
                )
            }

            else -> {
                val frameEditActivity = obj as FrameEditActivity
                val frameItemAdapter = data as FrameItemAdapter
                // Skips the view update if the activity was destroyed before this ran, so no views
                // of a dead activity are touched.
                if (!frameEditActivity.isDestroyed) {
                    frameEditActivity.getBinding().loadingView.visibility = View.GONE
                    frameItemAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
