/*
 * Runnable that replaces the contents of localDataSet with remoteDataSet. Only if the list is
 * still attached to a window does it hide the progress view and tell the adapter to rebind
 * everything. Both kind branches do the same work.
 */
package app.folder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FolderListUpdater<T>(
    val localDataSet: ArrayList<T>,
    val remoteDataSet: ArrayList<T>,
    val listView: RecyclerView,
    val pb: View,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                localDataSet.clear()
                localDataSet.addAll(remoteDataSet)
                // When the list is detached, the data is still copied but the views are not
                // touched.
                if (listView.isAttachedToWindow) run {
                    pb.visibility = View.GONE
                    listView.adapter?.notifyDataSetChanged()
                }
            }
            else -> {
                localDataSet.clear()
                localDataSet.addAll(remoteDataSet)
                if (listView.isAttachedToWindow) run {
                    pb.visibility = View.GONE
                    listView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
