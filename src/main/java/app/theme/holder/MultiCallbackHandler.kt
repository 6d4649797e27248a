/*
 * Routes many unrelated callbacks (billing, Glide, feed loading, colour picking, downloads, insets
 * and others) through one class, where each instance plays one role chosen at construction. The
 * `type` field records the role, and `target` holds the object the callback acts on, such as an
 * activity, presenter, stream or buffer. Most callbacks cast `target` without looking at `type`.
 * So an instance must only be registered where its `target` has the class that callback expects,
 * or a ClassCastException follows. Only onSuccess and onComplete branch on `type`, and the
 * companion object keeps one lazily built shared instance.
 */
package app.theme.holder

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import app.clicks.BillingManager
import app.clicks.PurchaseQueryTask
import app.clicks.SkuPurchaseTask
import app.clicks.SwitchTask

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource

import app.loader.LoadCallback

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.customization.model.color.ColorBundle
import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.color.ColorOptionData
import com.android.customization.model.color.ColorPickerFragment
import com.android.customization.model.color.ColorSectionController
import com.android.customization.model.color.ColorTileOption
import com.android.customization.model.color.ThemeColorOption
import com.android.customization.model.color.ColorSelectionListener
import com.android.wallpaper.module.WallpaperUtils2
import com.bumptech.glide.d
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.util.GlideSuppliers
import com.facebook.ads.f
import com.welrovan.theme.store.MineTabActivity
import com.welrovan.theme.store.RippleView
import com.welrovan.theme.store.ThemeApplyActivity
import com.welrovan.theme.store.WallpaperSetActivity
import com.welrovan.theme.store.WallpaperTabActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity
import com.tortadex.PictureEffectSettingActivity
import com.tortadex.preview.PreviewActivity
import com.veldedor.slidingmenu.lib.CustomViewAbove

import app.dispatch.DispatchRunnable3

import display.DisplayComparator

import app.helpers.DownloadListener

import app.ui.callbacks.OnEffectSelectListener

import com.bumptech.glide.load.engine.Resource

import feed.FeedLoadListener

import picker.ImagePickedListener

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options

import navigation.ThemeNavigator

import ui.PrimeAction

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

import app.iconback.IconBackSectionPresenter
import app.iconback.LiveDataValueTask

import app.iconshape.IconShapePresenter

import app.wallpaper2.ThemedIconPrefs

import sliding.OnPageSelectedListener

import app.store.ui.RippleCompleteListener
import app.flags.ResultCallback

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

import com.android.customization.model.color.ControlsSettingHost

import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Collections
import com.veldedor.launcher.R

class MultiCallbackHandler : FeedLoadListener,
        OnEffectSelectListener,
        ProductDetailsResponseListener, PurchasesUpdatedListener, PurchasesResponseListener, SkuDetailsResponseListener, ColorSelectionListener,
        LoadCallback,
        DataRewinder<Any>, GlideSuppliers.GlideSupplier<Any>,
        ControlsSettingHost,
        DownloadListener,
        PrimeAction, Option.CacheKeyUpdater<Any>,
        ActivityResultCallback<Any?>,
        ResourceTranscoder<Bitmap, BitmapDrawable>, ResultCallback,
        OnPageSelectedListener,
        RippleCompleteListener,
        OnApplyWindowInsetsListener, callback.ResultCallback {
    /**
     * Role selector. Only the (type, marker) constructor, onSuccess and onComplete read it; every
     * other callback ignores it.
     */
    @JvmField
    val type: Int
    /**
     * The object the callbacks cast and act on. Its class depends on the role: a ByteBuffer for
     * type 16, a RecyclableBufferedInputStream for type 10, a list of Display for type 21, and a
     * SparseArray for the shared instance.
     */
    @JvmField
    var target: Any? = null

    /**
     * Type 9: was a pool of poolSize Glide j_2 objects (Glide's own internals, merged in here;
     * nothing creates this type), so it keeps no body.
     */
    constructor(poolSize: Int) {
        this.type = 9
    }

    /**
     * Only type 16 gets state here: an 8-byte buffer that update() reuses to serialize one Long.
     * The marker byte is never read.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        when (type) {
            16 -> this.target = ByteBuffer.allocate(8)
        }
    }

    /**
     * Type 21 collects the built-in displays into target for getDefaultDisplay(). It throws
     * RuntimeException when the display service reports none at all.
     */
    constructor(context: Context) {
        this.type = 21
        val applicationContext = context.applicationContext
        val displays = (applicationContext.getSystemService("display") as DisplayManager).displays
        if (displays.isEmpty()) {
            Log.e("DisplayUtils", "No displays found on context $applicationContext")
            throw RuntimeException("No displays found!")
        }
        // Keeps only the displays whose hidden getType() reports 1 (built-in).
        val builtInDisplays = ArrayList<Display>()
        for (display in displays) {
            // getType is found by reflection on each display. If the method is missing, getMethod
            // throws NoSuchMethodException out of this constructor.
            val method = display.javaClass.getMethod("getType")
            method.isAccessible = true
            if (method.invoke(display) as Int == 1) {
                builtInDisplays.add(display)
            }
        }
        this.target = builtInDisplays
    }

    /**
     * Type 10 wraps the stream in a buffered stream whose byte arrays come from byteArrayPool,
     * then marks the current position. rewindAndGet() can return there only while the bytes read
     * since the mark stay within the limit.
     */
    constructor(stream: InputStream, byteArrayPool: ArrayPool) {
        this.type = 10
        val bufferedStream = RecyclableBufferedInputStream(stream, byteArrayPool)
        this.target = bufferedStream
        // Allows rewinding up to 5 MB of the stream.
        bufferedStream.mark(5242880)
    }

    /**
     * Generic constructor for roles that only need a reference. Note the argument order (target,
     * type), which is the reverse of the (type, marker) constructor.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Returns the same stream instance, moved back to the position marked in the type-10
     * constructor, so the next reader starts there again.
     */
    override fun rewindAndGet(): Any {
        val bufferedStream = target as RecyclableBufferedInputStream
        bufferedStream.reset()
        return bufferedStream
    }

    fun onStart() {}

    /**
     * Runs the task built on the next line on the ThemeApplyActivity's UI thread, whatever thread
     * back() arrives on; message is not used.
     */
    override fun back(message: String?) {
        val task = f(this, 14)
        (target as ThemeApplyActivity).runOnUiThread(task)
    }

    /**
     * Feeds the option's key bytes and then the value's 8 big-endian bytes into the digest. For
     * example, 1L adds 00 00 00 00 00 00 00 01. Two options that differ only in value therefore
     * give different cache keys. The lock keeps concurrent calls from interleaving writes into the
     * one shared buffer.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
        val longValue = value as Long
        messageDigest.update(keyBytes)
        val byteBuffer = target as ByteBuffer
        synchronized(byteBuffer) {
            (byteBuffer as Buffer).position(0)
            messageDigest.update(byteBuffer.putLong(longValue).array())
        }
    }

    /**
     * Supplier role: target must be a Context. The ConnectivityManager is looked up on every call,
     * not kept here.
     */
    override fun get(): Any {
        return (target as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * The result is treated as the picked image's Uri; a null result is passed on unchanged.
     */
    override fun onActivityResult(result: Any?) {
        val uri = result as Uri?
        (target as ImagePickedListener).onImagePicked(uri)
    }

    /**
     * Re-enables the download button in state 3, reloads the effect's files by path and name (the
     * files argument is not used), fills the previews, then records and persists the item.
     */
    override fun onDownloadSucceeded(files: ArrayList<*>?) {
        val host = target as PreviewActivity
        host.downloadButton.isClickable = true
        host.downloadButton.setState(3)
        val effect = host.wallpaperItem
        val result = ThemeNavigator.getFiles(host, effect.path, effect.name)
        val singleEffect = ThemeNavigator.isEmpty(result)
        host.effectPreview?.setEffectFiles(result)
        host.imagePreview.setImages(if (singleEffect) null else result)
        host.effectPreview?.setEffectFiles(if (singleEffect) result else null)
        host.showLoading(false)
        // downloaded and savePath are both set before saveItem, so the saved record carries them.
        host.wallpaperItem.downloaded = true
        val locker = ThemeNavigator.getSavePath(host, host.wallpaperItem.name)
        host.wallpaperItem.savePath = locker
        ThemeNavigator.saveItem(host, host.wallpaperItem)
        // The item is applied right away only when the e_2.s check on its name passes.
        if (com.bumptech.glide.e_2.s(host, host.wallpaperItem.name)) {
            ThemeNavigator.applyItem(host, host.wallpaperItem)
        }
    }

    /**
     * Gives the stream's buffer back to the pool passed to the type-10 constructor.
     */
    override fun cleanup() {
        (target as RecyclableBufferedInputStream).release()
    }

    /**
     * target must be the Resources used for the drawable; LazyBitmapDrawableResource wraps the
     * bitmap resource and builds the drawable only when asked for it.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        return if (resource == null) null else LazyBitmapDrawableResource.obtain(target as Resources, resource)
    }

    /**
     * The SwitchTask's own target must be the BillingManager that handles the result.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        BillingManager.handlePurchaseResult(
                (target as SwitchTask).target as BillingManager, billingResult, purchases)
    }

    /** Type 5: the in-app purchases that SwitchTask kind 0 queried, handled as an update. */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Permission granted: shows the set options. onDenied does nothing.
     */
    override fun onGranted() {
        (target as WallpaperSetActivity).showSetOptions()
    }

    /**
     * Replaces the feed with a random sample of at most 20 items: 50 loaded items give 20 in
     * shuffled order, and 7 give all 7 shuffled. When the guard on the next line fails, the feed
     * is left untouched.
     */
    override fun onFeedLoaded(items: ArrayList<*>?, extraItems: ArrayList<*>?) {
        if (d.isNotEmptyCollection(items)) {
            val feedView = target as LiveWallpaperFeedView
            feedView.wallpapers.clear()
            val wallpapers = feedView.wallpapers
            // Shuffles a copy, so the caller's list keeps its order.
            val shuffled = items!!.toMutableList()
            Collections.shuffle(shuffled)
            val count = Math.min(20, items.size)
            wallpapers.addAll(shuffled.subList(0, count))
            // The loading view is hidden only once rows were added; the adapter is notified either
            // way.
            if (wallpapers.size > 0) {
                feedView.binding.loadingView.visibility = View.GONE
            }
            feedView.adapter.notifyDataSetChanged()
        }
    }

    override fun onMoreLoaded(items: ArrayList<*>?, extraItems: ArrayList<*>?) {}

    /**
     * Sorts the loaded options into seed tiles, bundles and custom options, stores the three lists
     * on the controller, rebuilds pageItems with the options to show as selected, then posts a
     * follow-up to the section view.
     */
    override fun onLoaded(options: List<*>) {
        val seedOptions = ArrayList<ColorOptionData>()
        val bundleOptions = ArrayList<ColorOptionData>()
        val customOptions = ArrayList<ColorOptionData>()
        val controller = target as ColorSectionController
        // The controller's default option leads the custom list in custom-only mode and the seed
        // list otherwise.
        if (controller.activity.resources.getBoolean(R.bool.color_section_custom_only)) {
            customOptions.add(controller.defaultOption)
        } else {
            seedOptions.add(controller.defaultOption)
        }
        // Options of any other class are dropped.
        for (option in options as List<ColorOptionData>) {
            if (option is ColorTileOption) {
                seedOptions.add(option)
                continue
            }
            if (option is ColorBundle) {
                bundleOptions.add(option)
                continue
            }
            if (option is ColorCustomOption) {
                customOptions.add(option)
            }
        }
        controller.colorList = seedOptions
        controller.sectionList = bundleOptions
        controller.optionList = customOptions
        // pageItems is cleared and refilled in place, so anything holding that list sees the new
        // selection.
        controller.pageItems.clear()
        val selectedOptions = controller.pageItems
        val seeds = controller.colorList
        val bundles = controller.sectionList
        val customs = controller.optionList
        val activeOptions = ArrayList<ColorOptionData>()
        val context = controller.activity
        val presetCount = com.bumptech.glide.e_2.K(context)
        val sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
        // The flag reads true only until it is committed as false here. The preselection below
        // therefore runs once, until the "wallpaper" preferences are cleared.
        val firstSet = sharedPreferences.getBoolean("first_set_color_section", true)
        if (firstSet) {
            sharedPreferences.edit().putBoolean("first_set_color_section", false).commit()
        }
        // On the first run, preselects a number of options after the preset one.
        if (firstSet && !context.resources.getBoolean(R.bool.color_section_custom_only)) {
            // Candidates are seeds then bundles, minus the first element, which in this branch is
            // the default option. For example, presetCount 3 with 5 candidates selects candidates
            // 0 to 2, and presetCount 3 with 2 candidates selects both.
            val candidates = ArrayList<ColorOptionData>(seeds)
            candidates.addAll(bundles)
            candidates.removeAt(0)
            var index = 0
            while (index < presetCount && index < candidates.size) {
                activeOptions.add(candidates[index])
                index++
            }
        }
        // Then each seed, bundle and custom option whose isActive check against the repository
        // passes is added, in that order.
        val colorManager = controller.repository
        for (option in seeds) {
            if (option.isActive(colorManager)) {
                activeOptions.add(option)
            }
        }
        for (option in bundles) {
            if (option.isActive(colorManager)) {
                activeOptions.add(option)
            }
        }
        for (option in customs) {
            if (option.isActive(colorManager)) {
                activeOptions.add(option)
            }
        }
        // If nothing is selected, falls back to the first custom option in custom-only mode.
        // Otherwise it takes the first seed, or the first bundle when there are no seeds.
        if (d.isCollectionEmpty(activeOptions)) {
            activeOptions.add(if (context.resources.getBoolean(R.bool.color_section_custom_only)) customs[0]
                    else if (seeds.isEmpty()) bundles[0] else seeds[0])
        }
        // "None" stands alone (ColorOptionListener): beside the colours a first visit ticks, it is not ticked.
        if (activeOptions.size > 1) activeOptions.removeAll { it is ThemeColorOption }
        // Example: [ThemeColorOption, tile] becomes [tile], while a lone [ThemeColorOption] is
        // kept.
        selectedOptions.addAll(activeOptions)
        // Posted to run on the view's message queue after this method returns; sectionView must be
        // non-null by now.
        controller.sectionView!!.post(DispatchRunnable3(this, 4))
    }

    /**
     * Converts the picked colour to HSV (opaque red gives [0, 1, 1]). It pushes the saturation
     * into the hue view and the full HSV into the saturation view, redraws both, then forwards the
     * raw colour to the listener if one is set.
     */
    override fun onColorSelected(color: Int) {
        val hsv = floatArrayOf(0.0f, 0.0f, 0.0f)
        Color.colorToHSV(color, hsv)
        val colorPicker = target as ColorPickerFragment
        val hueView = colorPicker.colorHubView
        hueView.saturation = hsv[1]
        colorPicker.satView.hsv = hsv
        hueView.invalidate()
        colorPicker.satView.invalidate()
        colorPicker.listener?.onColorSelected(color)
    }

    /**
     * target is a PurchaseQueryTask whose manager owns the shared details list.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        val purchaseUpdateListener = target as PurchaseQueryTask
        // Type 4: the subscriptions' details, which SkuPurchaseTask reads from setupCallbacks.
        // Replaces the shared details list under its lock so readers never see a half-filled list.
        synchronized(purchaseUpdateListener.manager.setupCallbacks) {
            purchaseUpdateListener.manager.setupCallbacks.clear()
            purchaseUpdateListener.manager.setupCallbacks.addAll(list)
        }
        // The wrapped listener is called after the swap, so it already sees the new details.
        purchaseUpdateListener.queryListener.onProductDetailsResponse(billingResult, list)
    }

    /**
     * Type 15 refreshes the icon-back section; every other type refreshes the icon-shape section.
     * Each reads the themed-icon preference and posts it in a LiveDataValueTask, with last
     * argument 0 for type 15 and 1 otherwise. Nothing happens while the presenter's stateHolder or
     * viewModel is null.
     */
    override fun onSuccess() {
        when (type) {
            15 -> {
                val listener = target as IconBackSectionPresenter
                if (listener.stateHolder != null) {
                    val enabled = (WallpaperUtils2.getInstance()!!
                            .getPreferences(listener.sectionView.context) as ThemedIconPrefs).isThemedIconEnabled()
                    // Posting delivers the value on the view's thread instead of the caller's.
                    listener.sectionView.post(LiveDataValueTask(this, enabled, 0))
                }
            }
            else -> {
                val listener = target as IconShapePresenter
                if (listener.viewModel != null) {
                    val enabled = (WallpaperUtils2.getInstance()!!
                            .getPreferences(listener.sectionView.context) as ThemedIconPrefs).isThemedIconEnabled()
                    listener.sectionView.post(LiveDataValueTask(this, enabled, 1))
                }
            }
        }
    }

    /**
     * Opens the purchase UI only when the query succeeded (code 0) and its first result matches
     * the task's sku. In every other case, including a launch that returns a non-zero code, a
     * purchase-fail broadcast carrying the sku is sent. Only a failed or empty query is also
     * reported through reportNotShowGpuiResult.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        val onSkuDetailsResponseListener = target as SkuPurchaseTask
        if (billingResult.responseCode == 0 && list != null && list.size > 0) {
            val details = list[0] as SkuDetails
            if (TextUtils.equals(onSkuDetailsResponseListener.sku, details.sku)) {
                //支持gp内置ui
                val paramsBuilder = BillingFlowParams.newBuilder()
                paramsBuilder.setSkuDetails(details)
                val billingFlowParams = paramsBuilder.build()
                val purchaseController = onSkuDetailsResponseListener.owner
                val flowResult = purchaseController.billingClient
                        .launchBillingFlow(purchaseController.activity, billingFlowParams)
                // Logged before the launch result is checked, so it is logged even when the launch
                // fails.
                WallpaperUtils2.logEvent(purchaseController.activity, "click_pay_show_gpui_success")
                val launched = flowResult.responseCode == 0
                BillingManager.reportProcessingResult(purchaseController, flowResult)
                if (launched) {
                    return
                }
            }
        } else {
            BillingManager.reportNotShowGpuiResult(onSkuDetailsResponseListener.owner, billingResult)
        }
        // The action is the activity's class name with the fail suffix appended directly, and
        // setPackage limits delivery to that one package.
        val intent = Intent(onSkuDetailsResponseListener.owner.activity.javaClass.name
                + "com.veldedor.launcher.SEND_PURCHASE_FAIL_INTENT")
                .setPackage("com.veldedor.launcher")
        intent.putExtra("key", onSkuDetailsResponseListener.sku)
        onSkuDetailsResponseListener.owner.activity
                .sendBroadcast(intent)
    }

    override fun onDenied() {}

    /**
     * Enables the behind view's children on pages 0 and 2 and disables them on page 1. Other
     * positions leave them as they are, and nothing happens when there is no behind view.
     */
    override fun onPageSelected(position: Int) {
        val menu = (target as CustomViewAbove).viewBehind
                ?: return
        when (position) {
            0 -> menu.childrenEnabled = true
            1 -> menu.childrenEnabled = false
            2 -> menu.childrenEnabled = true
        }
    }

    override fun onCancel() {}

    /**
     * Only the progress value changes; the label is set empty.
     */
    override fun onDownloadProgress(progress: Int) {
        (target as PreviewActivity).downloadButton
                .setProgressText("", progress)
    }

    /**
     * Puts the button back to clickable state 0 so it can be pressed again, then shows an error
     * toast.
     */
    override fun onDownloadFailed() {
        val previewActivity = target as PreviewActivity
        previewActivity.downloadButton.isClickable = true
        previewActivity.downloadButton.setState(0)
        Toast.makeText(previewActivity, "error", Toast.LENGTH_LONG).show()
    }

    override fun onEffectSelected(s: String): Boolean {
        // The effect arrives as its decimal index, so "3" selects effect 3. A non-numeric string
        // makes parseInt throw NumberFormatException.
        val index = Integer.parseInt(s)
        val settingActivity = target as PictureEffectSettingActivity
        settingActivity.effectIndex = index
        settingActivity.updatePreview()
        settingActivity.updateViews()
        return true
    }

    /**
     * Needs a type-21 instance whose target holds at least one display. Returns the display that
     * DisplayComparator ranks highest; on ties, the earlier display in the list wins.
     */
    fun getDefaultDisplay(): Display {
        val displays = target as ArrayList<Display>
        val displayComparator = DisplayComparator(this)
        // Picks the display ranked highest by the comparator, else the first one.
        return displays.maxWithOrNull(Comparator { first, second ->
            (displayComparator.invoke(first, second) as Number).toInt()
        }) ?: displays[0]
    }

    /**
     * Only non-null errors are logged.
     */
    override fun onError(throwable: Throwable?) {
        if (throwable != null) {
            Log.e("ColorSectionController", "Error loading theme bundles", throwable)
        }
    }

    /**
     * Sets the hint and title top margins to the cutout's safe top inset, so 80 px of cutout gives
     * both an 80 px margin. Without a cutout, the margins are left unchanged. The insets are
     * returned as received.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val display = insets.displayCutout
        if (display != null) {
            val insetTop = display.safeInsetTop
            val boxActivity = target as WallpaperWallPreviewActivity
            val leftHead = (boxActivity.binding.hintText.layoutParams as ViewGroup.MarginLayoutParams)
            leftHead.topMargin = insetTop
            val title = (boxActivity
                    .binding.titleText.layoutParams as ViewGroup.MarginLayoutParams)
            title.topMargin = insetTop
        }
        return insets
    }

    /**
     * Type 24 selects the MineTabActivity tab at the index of its current tabView within tabs.
     * Every other type switches WallpaperTabActivity to page 1.
     */
    override fun onComplete(view: RippleView) {
        when (type) {

            24 ->
                (target as MineTabActivity).selectTab(
                        (target as MineTabActivity).tabs
                                .indexOf((target as MineTabActivity).tabView))
            else -> (target as WallpaperTabActivity).selectPage(1)
        }
    }

    /**
     * Shared instance of type 0 whose target is a SparseArray.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: MultiCallbackHandler? = null

        @JvmStatic
        fun getInstance(): MultiCallbackHandler {
            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // handler. The second check inside the lock stops two threads from both creating one.
            if (instance == null) {
                synchronized(MultiCallbackHandler::class.java) {
                    if (instance == null) {
                        val handler = MultiCallbackHandler(0, 0.toByte())
                        // target is set before the handler is published, so no thread sees the
                        // shared instance without its SparseArray.
                        handler.target = SparseArray<Any>()
                        instance = handler
                    }
                }
            }
            return instance!!
        }
    }
}
