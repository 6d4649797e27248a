/*
 * Shows a full-screen preview of one theme read from the intent. Its folder is looked up under
 * d.b, or under .ThemePlay on external storage, and the wallpaper comes from that folder or, for
 * two package pairs, from a built-in drawable. The activity is its own CoroutineScope backed by
 * MainScope. Share targets load on IO into a companion cache that every instance shares, and
 * onDestroy cancels the scope and then clears that cache. A ThemeConfig is created on each start
 * and reset to default shape values for themes not yet installed. Back first closes an open shape
 * panel and reapplies the preview before it will leave the screen.
 */
package com.welrovan.theme.store


import com.veldedor.launcher.R
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import kotlin.coroutines.CoroutineContext
import app.task.callbacks.ClickRouter
import com.bumptech.glide.d
import app.layoutbinding.ThemeDetailBase
import java.io.File
import model.ThemeItem
import com.welrovan.theme.ThemeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.bitmap.ShapeType
import app.store.ui.ApplyPreviewCoroutine
import app.store.ui.ShareTargetLoader
import app.store.ui.ThemePreviewGridAdapter
import app.shape.preview.ShapeClickListener2
import app.shape.preview.ShapeClickListener
import handler.RecommendResultHandler
import app.shape.preview.ShapeSelectFragment
import app.imaging.support.DeviceUtils
import app.imaging.support.ThemeConfig
import model.ShareTarget

class ThemePreviewActivity : AppCompatActivity(), CoroutineScope {
    companion object {
        /**
         * Shared by every instance. onCreate starts a load only while the cache holds fewer than
         * 12 entries, and onDestroy empties it.
         */
        @JvmField
        val previewCache = ArrayList<ShareTarget>()
    }

    lateinit var binding: ThemeDetailBase
    lateinit var bean: ThemeItem
    lateinit var displayMetrics: DisplayMetrics
    lateinit var adapter: ThemePreviewGridAdapter
    lateinit var fileRoot: File
    var wallpaperBitmap: Bitmap? = null
    var wallpaperFragment: ShapeSelectFragment? = null
    
    lateinit var themeUtil: ThemeConfig
    val scope = MainScope()

    /**
     * Delegating to MainScope makes every launch here run on the main dispatcher unless another is
     * named. Each launch is a child of the scope's job, so cancelling that job stops it.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    
    override fun onBackPressed() {
        // While a shape panel is open, Back closes the panel instead of leaving. The fragment is
        // removed, the container is hidden and the field is cleared, so the next Back finishes the
        // activity.
        if(binding.shapeContainer.visibility==View.VISIBLE&&wallpaperFragment!=null){
            supportFragmentManager.beginTransaction().remove(wallpaperFragment!!).commit()
            binding.shapeContainer.visibility=(View.GONE)
            wallpaperFragment=null
            // The preview is reapplied on IO with a null argument. RecommendResultHandler gets
            // code 3 when that job ends.
            launch(Dispatchers.IO) { ApplyPreviewCoroutine(this@ThemePreviewActivity, null).invokeSuspend(Unit) }.invokeOnCompletion(RecommendResultHandler(adapter, 3))
            return
        }
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = -328966

        // Passing the flag as both value and mask turns translucent status back on after the clear
        // above, so the layout draws under the status bar. The top bar is padded by the status-bar
        // height to make up for it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        binding = DataBindingUtil.setContentView(this, R.layout.theme_preview_layout)
        binding.topBar.setPadding(
            binding.topBar.left,
            DeviceUtils.getStatusBarHeight(this),
            binding.topBar.right,
            binding.topBar.bottom
        )

        bean = intent.getSerializableExtra("theme_data") as ThemeItem

        // If external storage is null, the first path stays in place, and the later exists check
        // then skips the file wallpaper.
        fileRoot = File(d.b,bean.name)

        if (!fileRoot.exists()) {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            if (externalStorageDirectory != null) {
                fileRoot = File(externalStorageDirectory.path + "/.ThemePlay/",bean.name)
            }
        }

        displayMetrics = resources.displayMetrics

        binding.backButton.setOnClickListener {
            finish()
        }
        binding.themeName.text = bean.name

        // The like kept under the theme's name, as the detail page reads it (MINE's list may be older): the store's count
        // or one above it (the like), as the apply screen and the store's cards take it
        bean.likeCount = ThemeUtils.getLikeNum(this, bean.likeCount, bean.name).takeIf { it - bean.likeCount in 0..1 } ?: bean.likeCount
        bean.liked = ThemeUtils.isLiked(this, bean.name)
        binding.likeText.text = bean.likeCount.toString()
        binding.likeIcon.setImageResource(
            if (bean.liked) R.drawable.ic_lock_rotation else R.drawable.ic_lock_rotation_off
        )
        binding.likeIcon.setOnClickListener(ShapeClickListener(this, 8))


        // The shape button is hidden when the device lacks icon-shape support, or when the app
        // runs under the package name given here.
        if (!DeviceUtils.supportsIconShape || TextUtils.equals(packageName, "launcher.novel.launcher.app.v2")) {
            binding.shapeButton.visibility = View.GONE
        }

        binding.shapeButton.setOnClickListener(ShapeClickListener2(this, 12))
        // A shape panel brought back (the preview made again, turned) shows, and Back closes it, as the one the button opens.
        wallpaperFragment = supportFragmentManager.findFragmentById(R.id.theme_preview_shape_container) as ShapeSelectFragment?
        if (wallpaperFragment != null) binding.shapeContainer.visibility = View.VISIBLE
        binding.applyButton.setOnClickListener(ClickRouter(this,20))

        if (fileRoot.exists()) {
            // The jpg is preferred and the png is tried only when no jpg exists. With neither
            // file, wallpaperBitmap stays null.
            var wallpaperFile = File(fileRoot, "wallpaper.jpg")
            if (!wallpaperFile.exists()) {
                wallpaperFile = File(fileRoot, "wallpaper.png")
            }
            if (wallpaperFile.exists()) {
                wallpaperBitmap = BitmapFactory.decodeFile(wallpaperFile.path)
                binding.wallpaperView.setImageBitmap(wallpaperBitmap)
            }
        }

        // For the two app and theme package pairs checked here, the drawable named
        // wallpaper_internal_1 replaces the file wallpaper. getIdentifier returns 0 when no such
        // drawable exists; the view then gets whatever bitmap was already loaded, possibly null.
        if (("com.lover.launcher" == packageName
                    && (packageName + ".androidL") == (bean.packageName)) || ("com.welrovan.os14.launcher" == packageName
                    && (packageName + ".ios" == (bean.packageName)) )
        ) {
            val resId = resources.getIdentifier(
                "wallpaper_internal_1",
                "drawable",
                packageName
            )
            if (resId > 0) {
                wallpaperBitmap = BitmapFactory.decodeResource(resources, resId)
            }
            binding.wallpaperView.setImageBitmap(wallpaperBitmap)
        }

        adapter = ThemePreviewGridAdapter(this, this)
        binding.themeList.adapter = adapter
        binding.themeList.layoutManager = adapter.layoutManager
        binding.themeList.addItemDecoration(adapter.decoration)

        themeUtil = ThemeConfig(this,true)

        // A theme not yet installed is previewed with default shape settings: scale 1, shape index
        // 0, the default flag set and the first adapter flag cleared. The default shape is then
        // applied.
        if(!bean.installed){
            val config = themeUtil
            config.contentSizeScale = 1F;
            config.shapeIndex = 0;
            config.isDefault = true;
            config.iconShapeAdapterFlags[0] = false
            themeUtil.applyShape(ShapeType.DEFAULT);
        }


        if(previewCache.size<12) {
            // This load runs in the activity's scope, so it is cancelled along with the scope in
            // onDestroy.
            launch(Dispatchers.IO) {
                ShareTargetLoader(this@ThemePreviewActivity).load()
            }
        }
    }
    
    /**
     * The cache lives in the companion object and outlives the activity, so it is cleared here,
     * once the loader has stopped, to force a fresh load next time.
     */
    override fun onDestroy() {
        super.onDestroy()
        // MainScope always carries a job, so the non-null assertion holds.
        val job = scope.coroutineContext[Job]!!
        job.cancel()
        // The handler runs once cancellation has finished, or at once if the job had already
        // ended.
        job.invokeOnCompletion { previewCache.clear() }
    }
}
