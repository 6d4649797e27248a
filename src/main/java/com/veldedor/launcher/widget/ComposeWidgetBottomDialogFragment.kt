/*
 * Shows a bottom sheet grid of widget styles for composeWidgetView, fetched through Request into
 * one shared list. onCreateView builds a two-column RecyclerView whose adapter and spacing
 * decoration both read that list, which starts empty while loadHint is visible. The fetch
 * callbacks pass the list, the parsed beans, the recycler and loadHint to tasks posted on the root
 * view, so list changes run on the main thread. Each cell loads its preview from assets, a
 * drawable resource or Request, and marks the style whose name equals
 * composeWidgetView.widgetType. composeWidgetView must be assigned before the view is created.
 */
package com.veldedor.launcher.widget

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.folder.FolderListUpdater
import app.widget.WidgetItemClickListener
import app.widget.WidgetLoadTask
import app.widget.WidgetTypeUpdateTask
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lib.request.NodeBean
import com.lib.request.Request
import com.google.gson.reflect.TypeToken
import com.veldedor.launcher.DeferredTask
import com.veldedor.launcher.R
import com.veldedor.launcher.databinding.WidgetThemesItemLayoutBinding

class ComposeWidgetBottomDialogFragment : BottomSheetDialogFragment() {
    lateinit var composeWidgetView: ComposeWidgetView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(
            R.layout.widget_selection_bottom_dialog,
            container, false
        )
        val mRecycler: RecyclerView =
            v.findViewById<RecyclerView>(R.id.themes_recyclerView)!!
        val loadHint: View = v.findViewById<View>(R.id.loadHint)!!
        loadHint.visibility = View.VISIBLE
        mRecycler.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // The same instance is filled by the posted tasks and read by getItemCount,
        // onBindViewHolder and ItemSpacingDecoration, so all three always see one list.
        val list = ArrayList<ClockFreeStyleBean>()
        // the decoration needs the measured width, so it is added after layout
        v.postDelayed({ mRecycler.addItemDecoration(ItemSpacingDecoration(list)) }, 0L)
        mRecycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Safe cast in practice because onCreateViewHolder only ever returns Holder; any
                // other holder would throw ClassCastException.
                holder as Holder
                // Fixed 150 dp square cell using the system density, e.g. density 2.75 gives 412
                // px each side (412.5 truncated).
                val layoutParams = FrameLayout.LayoutParams(
                    (150 * Resources.getSystem().displayMetrics.density).toInt(),
                    (150 * Resources.getSystem().displayMetrics.density).toInt()
                )
                val freeStyleBean = list[position]
                holder.itemBinding.root.layoutParams = layoutParams
                // A bean with an empty name has no asset folder or preview to look up, so it shows
                // the default image.
                if (freeStyleBean.name.isEmpty()) {
                    holder.itemBinding.iv.setImageResource(R.mipmap.ic_veldedor_widget_default)
                } else if (freeStyleBean.preivewUrl.isEmpty() && freeStyleBean.preview_name.isNotEmpty()) {
                    runCatching {
                        val inputStream =
                            context!!.assets.open("love/" + freeStyleBean.name + "/" + freeStyleBean.preview_name)
                        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                        val drawable = BitmapDrawable(bitmap)
                        holder.itemBinding.iv.setImageDrawable(drawable)
                    }.onFailure {
                        // If the asset cannot be opened or decoded, preview_name is tried as a
                        // drawable resource name; getIdentifier returns 0 when none exists, and
                        // then the image is left as it was.
                        runCatching {
                            val id = context!!.resources.getIdentifier(
                                freeStyleBean.preview_name,
                                "drawable",
                                context!!.packageName
                            )
                            if (id > 0) {
                                holder.itemBinding.iv.setImageResource(id)
                            }
                        }
                    }
                } else {
                    // Reached when a preview URL is set or both preview fields are empty; Request
                    // gets the name and URL to load into the image view.
                    Request.setPreview(
                        requireContext(),
                        holder.itemBinding.iv,
                        freeStyleBean.preview_name,
                        freeStyleBean.preivewUrl,
                        0,
                    )
                }
                val widgetId = composeWidgetView.widgetId
                holder.itemBinding.selected.visibility =
                    if (freeStyleBean.name == composeWidgetView.widgetType) View.VISIBLE else View.GONE
                // The listener gets the bean, this fragment, the widget id, the adapter itself,
                // the recycler and loadHint, so it can update the grid and the hint after a
                // choice.
                holder.itemBinding.iv.setOnClickListener(
                    WidgetItemClickListener(
                        freeStyleBean,
                        this@ComposeWidgetBottomDialogFragment,
                        widgetId,
                        this,
                        mRecycler,
                        loadHint
                    )
                )
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val itemBinding = WidgetThemesItemLayoutBinding.inflate(
                    LayoutInflater.from(
                        context
                    ),
                    null,
                    false,
                )
                return Holder(itemBinding)
            }

            override fun getItemCount(): Int = list.size
        }
        // Starts the fetch of style nodes; the TypeToken gives the element type ClockFreeStyleBean
        // for each node's resources.
        Request.newRetrofitReqData(
            requireContext(),
            "https://res.widgetconfig.example/clowwck/",
            "compose_widget_cfgww",
            "cmn-freestyle333",
            object : Request.Callback<ClockFreeStyleBean> {
                override fun onFail(t: Throwable) {
                    super.onFail(t)
                    // On failure the same list is handed over, cast to ArrayList<Any?>, so the
                    // task can fill or refresh it on the main thread.
                    v.post(
                        WidgetLoadTask(
                            loadHint,
                            mRecycler,
                            this@ComposeWidgetBottomDialogFragment,
                            list as ArrayList<Any?>,
                        )
                    )
                }

                // Parsed beans are not added here; DeferredTask receives both lists and runs later
                // on the main thread.
                override fun onResult(nodeList: ArrayList<*>) {
                    val arrayList = ComposeWidgetReqUtil.parseNode(nodeList as ArrayList<NodeBean<ClockFreeStyleBean>>)
                    v.post(
                        DeferredTask(
                            list, this@ComposeWidgetBottomDialogFragment, arrayList, mRecycler, loadHint, 1
                        )
                    )
                }

                override fun onUpgrade(nodeList: ArrayList<*>) {
                    val arrayList = ComposeWidgetReqUtil.parseNode(nodeList as ArrayList<NodeBean<ClockFreeStyleBean>>)
                    // An upgrade is applied only when the parsed count differs from the current
                    // list size, so a same-size result with changed content is ignored.
                    if (arrayList.size != list.size) {
                        v.post(FolderListUpdater(list, arrayList, mRecycler, loadHint, 1))
                    }
                }
            },
            object : TypeToken<ClockFreeStyleBean>() {}.type
        )
        return v
    }

    class Holder(val itemBinding: WidgetThemesItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Spreads two 150 dp columns so the left margin, the gap and the right margin are all equal,
     * with full spacing above the first row and below the last two positions.
     */
    class ItemSpacingDecoration(private val list: ArrayList<ClockFreeStyleBean>) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemWidth = (150 * Resources.getSystem().displayMetrics.density).toInt()
            val measuredWidth = parent.measuredWidth
            val adapterPosition: Int = parent.getChildAdapterPosition(view)
            // Leftover width split into three equal spaces, e.g. width 1080 and item 412: (1080 -
            // 824) / 3 = 85.
            val spaceAro = (measuredWidth - itemWidth * 2) / 3
            // Distance an item in the second column must shift left inside its 540 px half to keep
            // an equal gap; with the numbers above, 540 - 412 - 85 = 43.
            val startRight =
                measuredWidth / 2 - itemWidth - spaceAro

            // Even positions get 85, odd positions 85 - 43 = 42, placing items at 85..497 and
            // 582..994 with a gap of 85 and 86 px at the right.
            val left = spaceAro - startRight * (adapterPosition % 2)
            outRect.left = left
            // Rows after the first get half spacing on top and, together with the half on the row
            // above, end up a full spaceAro apart.
            val rows = if (adapterPosition < 2) spaceAro else spaceAro / 2
            outRect.top = rows
            val bottom = if (adapterPosition < list.size - 2) spaceAro / 2 else spaceAro
            outRect.bottom = bottom
        }
    }

    /**
     * Called by Request when a download completes; it posts WidgetTypeUpdateTask to the UI thread,
     * and nothing runs if the fragment has no activity at that point.
     */
    class DownloadDoneCallback(
        private val loadHint: View,
        private val adapter: RecyclerView.Adapter<*>,
        private val fragment: ComposeWidgetBottomDialogFragment,
        private val type: String
    ) : Request.DownloadCallback {
        override fun onSuc() {
            fragment.activity?.runOnUiThread(
                WidgetTypeUpdateTask(
                    loadHint,
                    adapter,
                    fragment,
                    type
                )
            )
        }
    }
}
