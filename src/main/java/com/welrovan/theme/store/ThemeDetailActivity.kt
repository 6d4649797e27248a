/*
 * Sets up the store's detail page for one theme passed in the intent as a serialized ThemeItem.
 * The page has a horizontal, snapping strip of preview pages, the theme's name, zip size and like
 * state, and a list of recommended themes. That list is filled by a loader on the IO dispatcher,
 * and RecommendResultHandler is called when the loader's job ends. The download button's labels
 * depend on whether the theme's file already exists. startDownload checks connectivity before
 * running ThemeDownloadTask on the thread pool. onCreate reads the intent before any view setup,
 * because every later step reads dataBean.
 */
package com.welrovan.theme.store


import com.veldedor.launcher.R
import android.os.AsyncTask
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.f
import com.welrovan.theme.store.view.ThemeDetailHeaderBehavior
import com.welrovan.theme.ThemeUtils
import databinding.ThemeDetailBinding
import handler.RecommendResultHandler
import java.io.File
import model.ThemeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.store.ui.PreviewStripAdapter
import app.store.ui.ThemeDetailAdapter
import app.store.ui.RecommendedThemesLoader
import ui.ThemeDownloadTask
import app.shape.preview.ShapeClickListener2
import app.shape.preview.ShapeClickListener

class ThemeDetailActivity : AppCompatActivity() {
    companion object {
        const val defaultState = 0
    }

    lateinit var binding: ThemeDetailBinding
    lateinit var dataBean: ThemeItem


    /**
     * Pixel height from the dp180 dimension. getDimension returns a float and toInt drops the
     * fraction, so 472.5 becomes 472.
     */
    var headerHeight: Int = 0
    
    val items = ArrayList<ThemeItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = -328966

        headerHeight = resources.getDimension(R.dimen.dp180).toInt()

        f.a(this)

        intent.getBooleanExtra("back_to_store", false)

        // The cast is not nullable, so this throws if the extra is missing or is not a ThemeItem.
        dataBean = intent.getSerializableExtra("theme_data") as ThemeItem

        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme_detail)

        val previewAdapter = PreviewStripAdapter(this, this)
        binding.previewList.adapter = previewAdapter
        binding.previewList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Copies the current params into coordinator params, which keeps the size from the layout
        // while the header behavior is attached.
        val layoutParams = CoordinatorLayout.LayoutParams(binding.previewList.layoutParams)
        layoutParams.behavior =
            ThemeDetailHeaderBehavior(
                this,
                null
            )
        binding.previewList.layoutParams = layoutParams
        // Snapping makes each fling settle on one whole preview page.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.previewList)
        binding.previewList.addItemDecoration(previewAdapter.decoration)
        binding.themeName.text = dataBean.name
        // The size is shown as the raw zipSize followed by M, so 12 becomes 12M.
        binding.themeSize.text = "${dataBean.zipSize}M"
        // The like kept under the theme's name, as the lists and the download page read it.
        dataBean.likeCount = ThemeUtils.getLikeNum(this, dataBean.likeCount, dataBean.name)
        dataBean.liked = ThemeUtils.isLiked(this, dataBean.name)
        // The count and the icon are drawn from the values just read, so they match what other
        // screens show for the same name.
        binding.likeText.text = dataBean.likeCount.toString()
        binding.likeIcon.setImageResource(
            if (dataBean.liked) R.drawable.ic_lock_rotation else R.drawable.ic_lock_rotation_off
        )
        binding.likeIcon.setOnClickListener(ShapeClickListener(this, 7))

        val shareAdapter = ThemeDetailAdapter(
            this,
            this
        )
        binding.recommendList.adapter = shareAdapter
        binding.recommendList.addItemDecoration(shareAdapter.spacingDecoration)
        binding.recommendList.layoutManager = shareAdapter.layoutManager
        // The loader runs off the main thread. When the job ends, the completion handler is called
        // with code 2; it gets the failure cause, or null if the job finished normally.
        GlobalScope.launch(Dispatchers.IO) {
            RecommendedThemesLoader(this@ThemeDetailActivity).load()
        }.invokeOnCompletion(RecommendResultHandler(shareAdapter, 2))


        // Push the preview pages below the header area
        val padding = resources.getDimensionPixelOffset(R.dimen.viewpager_margin_horizontal)
        // Top padding is the sum of the horizontal margin, the item margin, the surplus and the
        // old top padding. With 16, 8, 4 and 0 px, the list content starts 28 px down.
        val margin = resources.getDimensionPixelOffset(R.dimen.viewpager_item_margin)
        val mCurrPreviewHorzSpacing = padding + margin
        val surplusSpacing =
            resources.getDimensionPixelOffset(R.dimen.viewpager_margin_surplus_x)
        binding.previewList.setPadding(
            binding.previewList.paddingLeft,
            mCurrPreviewHorzSpacing + surplusSpacing + binding.previewList.paddingTop,
            binding.previewList.paddingRight,
            binding.previewList.paddingBottom
        )


        // The downloaded check uses image path plus name joined with no separator, so directory
        // must end with a path separator for the file to be found.
        if (isThemeDownloaded()) {
            // A theme already on disk shows the set-use label from the start instead of the
            // default label.
            val setUse = resources.getString(R.string.store_detail_set_use)
            binding.downloadButton.mDefaultStr = setUse
            binding.downloadButton.invalidate()
        }

        // The end label is set in every case. invalidate makes the button redraw with the changed
        // fields.
        binding.downloadButton.mEndStr = resources.getString(R.string.store_detail_set_use)
        binding.downloadButton.invalidate()

        binding.downloadButton.setOnClickListener(ShapeClickListener2(this, 10))

    }

    fun isThemeDownloaded(): Boolean {
        // With directory /sdcard/themes/ and name Ocean, this checks /sdcard/themes/Ocean.
        return File(dataBean.directory + dataBean.name).exists()
    }

    fun startDownload() {
        // Without a connection, a long toast is shown and no task is started.
        if (!ThemeUtils.isNetworkConnected(this)) {
            Toast.makeText(
                this,
                R.string.str_not_connect_network,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // executeOnExecutor with the thread pool lets this task run alongside other AsyncTasks
        // instead of queuing on the serial default executor.
        ThemeDownloadTask(
            this,
            dataBean.zipUrl,
            dataBean.directory,
            this
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
