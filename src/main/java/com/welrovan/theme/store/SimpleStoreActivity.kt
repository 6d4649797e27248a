/*
 * Hosts the store screen: a radio-button tab bar above a frame that shows one of four fragments
 * (themes, wallpapers, live wallpapers, mine). onCreate styles the status bar, works out a storage
 * path once into shared static fields, sets the tab icons, and then either adds the fragment named
 * by the EXTRA_TAB extra or, after recreation, finds the restored fragments again by tag.
 * switchFragment hides the old fragment and adds or shows the new one. Glide requests pause and
 * resume with the activity. onDestroy clears static caches that outlive it. A granted permission
 * for request 123 starts the wallpaper and theme config loading.
 */
package com.welrovan.theme.store


import com.veldedor.launcher.R
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.shape.preview.LiveWallpaperFragment
import app.shape.preview.MineFragment
import app.shape.preview.BaseThemeFragment
import app.shape.preview.ThemeListFragment
import app.shape.preview.WallpaperListFragment
import app.dispatch.CallbackAdapter
import app.imaging.support.DeviceUtils
import app.imaging.support.ActivityTracker
import ads.AdEventType
import com.bumptech.glide.d
import com.bumptech.glide.Glide
import com.bumptech.glide.f
import com.bumptech.glide.g
import com.welrovan.theme.store.config.ThemeConfigService
import com.welrovan.theme.store.config.WpaperConfigService
import app.folder.listener.RadioCheckListener
import app.layoutbinding.CheckedChangeListener

class SimpleStoreActivity : AppCompatActivity() {
    /**
     * Binding for simple_store_layout, giving the four tab buttons and tabGroup. It is set in
     * onCreate and must not be read before that.
     */
    lateinit var binding: CheckedChangeListener
    /**
     * One instance per tab. Each is filled when onCreate adds the default tab, or is looked up by
     * tag after recreation; until then it stays null.
     */
    @JvmField
    var themeFragment: ThemeListFragment? = null
    @JvmField
    var wallpaperFragment: WallpaperListFragment? = null
    @JvmField
    var liveWallpaperFragment: LiveWallpaperFragment? = null
    @JvmField
    var mineFragment: MineFragment? = null
    /**
     * The fragment on show. The first-launch path in onCreate does not set it; switchFragment and
     * the recreation path do.
     */
    @JvmField
    var currentFragment: Fragment? = null
    /**
     * Registered in onCreate, since result launchers must be registered before the activity is
     * started. Picked media goes to CallbackAdapter.
     */
    lateinit var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Chooses among four transactions, depending on whether a previous fragment exists and whether
     * the target is already added. A target shown for the first time is added under its tag so
     * recreation can find it. One already added is just shown. The previous fragment is hidden,
     * not removed, so it keeps its state. Passing the same fragment changes nothing.
     */
    fun switchFragment(lastFragment: Fragment?, targetFragment: BaseThemeFragment, tag: String?) {
        if (lastFragment === targetFragment) {
            return
        }
        if (lastFragment != null) {
            if (!targetFragment.isAdded) {
                supportFragmentManager
                    .beginTransaction()
                    .hide(lastFragment)
                    .add(R.id.frame_layout, targetFragment, tag)
                    .commit()
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .hide(lastFragment)
                    .show(targetFragment)
                    .commit()
            }
        } else {
            if (!targetFragment.isAdded) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.frame_layout, targetFragment, tag)
                    .commit()
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .show(targetFragment)
                    .commit()
            }
        }
        // Updated after the commit call, so the next switch hides this one.
        currentFragment = targetFragment
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val win = window
        // The status bar background is drawn by the app in an opaque color: -0x50506 as an ARGB
        // int is 0xFFFAFAFA.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        win.statusBarColor = -0x50506
        f.a(this)

        // Runs only while the shared path is empty. It prefers the app-specific external files dir
        // and falls back to public external storage. For example, with a path of /x/files, d.b
        // becomes /x/files/.ThemePlay/ and the wallpaper dir becomes
        // /x/files/.ThemePlay/wallpaper/.
        if (TextUtils.isEmpty(KKStoreTabHostActivity.storagePath)) {
            val privatePath = getExternalFilesDir(null)
            if (privatePath != null) {
                KKStoreTabHostActivity.storagePath = privatePath.path
                d.b = KKStoreTabHostActivity.storagePath + "/.ThemePlay/"
                ActivityTracker.wallpaperDir = d.b + "wallpaper/"
            } else {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                if (externalStorageDirectory != null) {
                    KKStoreTabHostActivity.storagePath = externalStorageDirectory.path
                    d.b = KKStoreTabHostActivity.storagePath + "/.ThemePlay/"
                    ActivityTracker.wallpaperDir = d.b + "/wallpaper/"
                }
            }
        }
        // When neither place gave a path, the permission tip from g.z is shown, and setup still
        // goes on.
        if (TextUtils.isEmpty(KKStoreTabHostActivity.storagePath)) {
            g.z(this, R.string.permission_tips).show()
        }
        binding = DataBindingUtil.setContentView(this, R.layout.simple_store_layout)
        // A missing extra or missing key gives "THEME". An unknown value falls to the empty else
        // branch, and no fragment is added.
        var defaultTab: String
        val extras = intent.extras
        if (extras != null) {
            defaultTab = extras.getString("EXTRA_TAB", "THEME")
        } else {
            defaultTab = "THEME"
        }
        val resources: Resources = resources
        // Tab icons are drawn 30 dp square with no gap above the text.
        val iconSize: Int = DeviceUtils.dpToPx(this, 30f)
        val iconPadding: Int = DeviceUtils.dpToPx(this, 0f)
        var drawable: Drawable? = null
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.selector_theme_tab, null)
        var width: Int
        var height: Int
        var containerIconHeight: Int
        if (drawable != null) {
            width = drawable.minimumWidth
            height = drawable.minimumHeight
            containerIconHeight = height * iconSize / width
            // The selector drawable becomes the tab's top icon, so its states follow the checked
            // state.
            setTabIcon(binding.themeTab, drawable, iconPadding, iconSize)
        }
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.selector_wallpaper_tab, null)
        if (drawable != null) {
            width = drawable.minimumWidth
            height = drawable.minimumHeight
            containerIconHeight = height * iconSize / width
            setTabIcon(binding.wallpaperTab, drawable, iconPadding, iconSize)
        }
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.selector_live_wallpaper_tab, null)
        if (drawable != null) {
            setTabIcon(binding.liveWallpaperTab, drawable, iconPadding, iconSize)
        }
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.selector_mine_tab, null)
        if (drawable != null) {
            setTabIcon(binding.mineTab, drawable, iconPadding, iconSize)
        }
        // A null bundle means a first launch. Otherwise the FragmentManager has already restored
        // the fragments, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            when (defaultTab) {
                "WALLPAPER" -> {
                    if (wallpaperFragment == null) {
                        wallpaperFragment = WallpaperListFragment()
                    }
                    // The tag used here is the one the recreation branch searches for.
                    supportFragmentManager.beginTransaction().add(R.id.frame_layout, wallpaperFragment!!, "WALLPAPER").commit()
                }
                "MINE" -> {
                    if (mineFragment == null) {
                        mineFragment = MineFragment()
                    }
                    supportFragmentManager.beginTransaction().add(R.id.frame_layout, mineFragment!!, "MINE").commit()
                }
                "THEME" -> {
                    if (themeFragment == null) {
                        themeFragment = ThemeListFragment()
                    }
                    supportFragmentManager.beginTransaction().add(R.id.frame_layout, themeFragment!!, "THEME").commit()
                }
                "LIVE_WALLPAPER" -> {
                    if (liveWallpaperFragment == null) {
                        liveWallpaperFragment = LiveWallpaperFragment()
                    }
                    supportFragmentManager.beginTransaction().add(R.id.frame_layout, liveWallpaperFragment!!, "LIVE_WALLPAPER").commit()
                }
                else -> { }
            }
        } else {
            // After recreation the FragmentManager has already restored the fragments. They are
            // looked up by tag to refill these fields, with the tab that was on show kept shown as
            // the current one and the others hidden.
            themeFragment = supportFragmentManager.findFragmentByTag("THEME") as ThemeListFragment?
            wallpaperFragment = supportFragmentManager.findFragmentByTag("WALLPAPER") as WallpaperListFragment?
            liveWallpaperFragment = supportFragmentManager.findFragmentByTag("LIVE_WALLPAPER") as LiveWallpaperFragment?
            mineFragment = supportFragmentManager.findFragmentByTag("MINE") as MineFragment?
            currentFragment = listOf(themeFragment, wallpaperFragment, liveWallpaperFragment, mineFragment)
                .firstOrNull { it?.isHidden == false } ?: themeFragment
            // All the show and hide calls go into one transaction, so they apply together.
            val transaction = supportFragmentManager.beginTransaction()
            if (currentFragment != null) {
                transaction.show(currentFragment!!)
            }
            if (wallpaperFragment != null && wallpaperFragment !== currentFragment) {
                transaction.hide(wallpaperFragment!!)
            }
            if (liveWallpaperFragment != null && liveWallpaperFragment !== currentFragment) {
                transaction.hide(liveWallpaperFragment!!)
            }
            if (mineFragment != null && mineFragment !== currentFragment) {
                transaction.hide(mineFragment!!)
            }
            transaction.commit()
        }
        binding.tabGroup.setOnCheckedChangeListener(RadioCheckListener(this, 1));

        //广告
        val holder = AdEventType.getInstance(this).getAd(this)
        if (holder != null) {
            val view = window.decorView as ViewGroup
            AdEventType.getInstance(this).showAd(holder, this, view)
        }

        // The cast fits CallbackAdapter to the picker's Uri? result. The picker returns null when
        // nothing was chosen.
        pickMediaLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
            CallbackAdapter(this, 9) as ActivityResultCallback<Uri?>
        )
    }

    /**
     * Glide loads stop while the activity is paused, and onResume resumes them.
     */
    public override fun onPause() {
        super.onPause()
        Glide.with(this).pauseRequests()
    }

    /**
     * Only request 123 is acted on. Only the first result is checked, and an empty array (a
     * cancelled request) counts as a denial. On grant, a refreshwallpaper1 broadcast goes to this
     * package. If the device is unlocked, wallpaper and theme config load and an uninstalled-theme
     * broadcast follows; if not, an unlock tip shows and the screen closes. A denial closes it
     * with a toast, and any other code only shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val storageIntent = Intent(packageName + ".refreshwallpaper1").setPackage(packageName)
                this.sendBroadcast(storageIntent)
                if (DeviceUtils.isUnlocked(applicationContext)) {
                    WpaperConfigService.start(this)
                    ThemeConfigService.loadConfig(this)
                    val intent = Intent("com.welrovan.themeaction_uninstalled_theme").setPackage(packageName)
                    this.sendBroadcast(intent)
                } else {
                    g.z(applicationContext, R.string.unlock_tips).show()
                    finish()
                }
            } else {
                Toast.makeText(this, "Please allow permission for theme!", Toast.LENGTH_LONG).show()
                finish()
            }
        } else {
            Toast.makeText(applicationContext, "It's a pity!", Toast.LENGTH_LONG).show()
        }
    }

    public override fun onResume() {
        super.onResume()
        Glide.with(this).resumeRequests()
    }

    /**
     * Every result goes on to mineFragment when one exists, whichever request started it.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        mineFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * cacheList and cachedBitmap are static and outlive this activity, so they are released here
     * with Glide's memory cache. trimToSize also gives back the list's capacity.
     */
    public override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.cacheList.clear()
        ActivityTracker.cacheList.trimToSize()
        Glide.get(this).clearMemory()
        cachedBitmap = null
    }

    companion object {
        /**
         * A shared bitmap that outlives the activity instance. onDestroy sets it to null.
         */
        @JvmField
        var cachedBitmap: Bitmap? = null

        /**
         * tab图标.
         *
         * @param tab tab
         * @param drawable 图标
         * @param padding 图标与文字的间隔
         * @param height 最终绘制到tab中的高度
         */
        @JvmStatic
        fun setTabIcon(
            tab: AppCompatRadioButton,
            drawable: Drawable,
            padding: Int,
            height: Int,
        ) {
            // Bounds are height by height, so the icon is square whatever the drawable's own
            // aspect. setCompoundDrawables, unlike its IntrinsicBounds form, keeps these bounds.
            drawable.setBounds(0, 0, height, height)
            // An empty StateListDrawable draws nothing, so the radio circle is replaced and only
            // the top icon and the text remain.
            val stateListDrawable: Drawable = StateListDrawable()
            tab.setButtonDrawable(stateListDrawable)
            tab.compoundDrawablePadding = padding //设置图片和text之间的间距
            tab.setCompoundDrawables(null, drawable, null, null)
        }
    }
}
