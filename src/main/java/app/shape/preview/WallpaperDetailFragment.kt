/*
 * Shows one wallpaper's like state, like count and name above a two-column staggered grid, and
 * fills the grid in the background. The fragment is its own main-thread coroutine scope.
 * onCreateView starts an IO job on a copy of the shared wallpaper list, FragmentCallback with kind
 * 0 continues on the main thread when that job finishes, and onDestroy cancels the scope.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.grid.StaggeredSpacingDecoration
import app.imaging.support.ActivityTracker
import app.layoutbinding.StoreHeaderBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import model.WallpaperData
import java.util.Objects
import kotlin.jvm.internal.Ref

class WallpaperDetailFragment : Fragment(), CoroutineScope by MainScope() {
    lateinit var binding: StoreHeaderBinding

    private val itemDecoration = StaggeredSpacingDecoration()
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    val adapter = WallpaperFeedAdapter(this)
    val items = mutableListOf<WallpaperData>()

    lateinit var wallpaperData: WallpaperData

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment has no arguments, and the cast fails when the
        // key is missing.
        wallpaperData = requireArguments().getSerializable("wallpaper_data") as WallpaperData
        val inflate = DataBindingUtil.inflate<StoreHeaderBinding>(inflater, R.layout.layout_wp_detail_fragment, viewGroup, false)
        binding = inflate
        // items is cleared on every new view, so entries from an earlier view do not carry over.
        items.clear()
        binding.list.setAdapter(adapter)
        binding.list.setLayoutManager(layoutManager)
        binding.list.addItemDecoration(itemDecoration)
        wallpaperData.liked = com.bumptech.glide.e_2.s(requireContext(), wallpaperData.name)
        // The icon resource follows liked, and taps go to ShapeClickListener2 with kind 1.
        val imageResource = if (wallpaperData.liked) R.drawable.icon_liked else R.drawable.icon_like
        binding.icon.setImageResource(imageResource)
        val clickListener = ShapeClickListener2(this, 1)
        binding.icon.setOnClickListener(clickListener)
        val string = wallpaperData.likeNum.toString()
        binding.title.setText(string)
        val name = wallpaperData.name
        binding.subtitle.setText(name)
        // Shared list handed over to the loading coroutine
        val wallpapers = Ref.ObjectRef<ArrayList<WallpaperData>>()
        // Copies the tracker's list, so the IO job works on its own ArrayList.
        wallpapers.element = ArrayList(ActivityTracker.wallpaperList)
        Objects.toString(wallpaperData.tags)
        val deferred = async(Dispatchers.IO) { ShuffledPickCoroutine(wallpapers.element, this@WallpaperDetailFragment).pick() }
        val callback = FragmentCallback(this, 0)
        deferred.invokeOnCompletion(callback)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The same layoutManager field is reused if the view is created again, and a layout
        // manager can be attached to only one RecyclerView, so it is detached here first.
        binding.list.setLayoutManager(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
