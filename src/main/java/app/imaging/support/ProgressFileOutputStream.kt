/*
 * Writes to a file and reports the running byte total to an AsyncTask after each buffered write.
 * Mode 0 treats the task as a ProgressTask, and any other mode as a HideAppsChangeTask; both add
 * to that task's progress and publish it.
 */
package app.imaging.support

import android.os.AsyncTask
import app.store.ui.HideAppsChangeTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ProgressFileOutputStream(val task: AsyncTask<*, *, *>, file: File, val mode: Int) :
    FileOutputStream(file) {

    @Throws(IOException::class)
    override fun write(buffer: ByteArray, byteOffset: Int, byteCount: Int) {
        when (mode) {
            0 -> {
                // The bytes are written before they are counted, so a write that throws
                // IOException is never added to progress.
                super.write(buffer, byteOffset, byteCount)

                with(task as ProgressTask) {
                    progress += byteCount
                    publishProgress(progress)
                }
            }

            else -> {
                super.write(buffer, byteOffset, byteCount)

                with(task as HideAppsChangeTask) {
                    progress += byteCount
                    publishProgress(progress)
                }
            }
        }
    }

}
