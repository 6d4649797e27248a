/*
 * Shows a single-tab theme feed in a pager and keeps one receiver registered for theme install and
 * uninstall broadcasts. onCreate loads the theme config and clears the window background.
 * onCreateView builds the feed, tab and pager and registers the receiver, and onDestroy
 * unregisters it.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.layoutbinding.ThemeTabPagerBaseBinding
import app.notifications.ui.ViewListPagerAdapter
import app.task.callbacks.ClickRouter
import com.welrovan.theme.store.config.ThemeConfigService
import com.welrovan.theme.store.fragment.InstalledThemesReceiver
import com.welrovan.theme.store.view.ThemeFeedView

class ThemeListFragment : BaseThemeFragment() {
    lateinit var themeFeedView: ThemeFeedView
    lateinit var binding: ThemeTabPagerBaseBinding
    lateinit var receiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeConfigService.loadConfig(context)
        val activity: Activity? = activity
        // activity is null while the fragment is detached, and then nothing is changed.
        activity?.window?.setBackgroundDrawable(null)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = DataBindingUtil.inflate<ThemeTabPagerBaseBinding>(inflater, R.layout.theme_tab_activity, viewGroup, false)
        binding = inflate
        // getContext()!! throws if the view is created while the fragment is detached.
        val context = getContext()!!
        themeFeedView = ThemeFeedView(context, null)
        val string = getString(R.string.store_title_highlighted)
        val tabListener = ThemeTabListener()
        // Tab 0 is the only tab and pairs with the only page, themeFeedView.
        binding.tabs.addTab(0, string, tabListener)
        binding.tabs.setSelectedTab(0)
        binding.tabs.setViewPager(binding.viewPager)
        themeFeedView.refresh()
        val pages = arrayListOf<Any>(themeFeedView)
        val viewListPagerAdapter = ViewListPagerAdapter(pages)
        binding.viewPager.setAdapter(viewListPagerAdapter)
        // On a rebuilt view, the receiver from the previous onCreateView is unregistered first so
        // that only one instance stays registered. A failure to unregister is ignored.
        if (this::receiver.isInitialized) {
            try {
                getContext()?.unregisterReceiver(receiver)
            } catch (e: Exception) {
            }
        }
        // One receiver serves both actions. RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // these broadcasts to it.
        receiver = InstalledThemesReceiver(this)
        val context2 = getContext()
        if (context2 != null) {
            ContextCompat.registerReceiver(
                context2,
                receiver,
                IntentFilter("com.welrovan.themeaction_uninstalled_theme"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                context2,
                receiver,
                IntentFilter("com.welrovan.themeaction_installed_theme"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        binding.back.setVisibility(View.GONE)
        binding.background.setOnClickListener(ClickRouter(this, 2))
        return binding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            val context2 = getContext()
            // Any exception is swallowed, including the one thrown when receiver was never
            // initialized because onCreateView did not run.
            context2?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
}
