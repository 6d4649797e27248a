/*
 * Data binding base for the wallpaper wall screen. It holds the title, the mode radio group with
 * its four radio buttons, the list container, the RecyclerView, the status and hint texts and the
 * WallGLSurfaceView, all handed in by the subclass constructor. No observable fields are tracked,
 * and mapBindings and setRootTag are widened to public as in the image item binding. The loading
 * view is looked up from the root once, by a field initializer that runs right after the super
 * call has set the root; findViewById gives null when the root has no view with that id.
 */
package layout.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.wallpaperwall.views.WallGLSurfaceView;

public abstract class WallpaperWallBinding extends ViewDataBinding {

    public final TextView titleText;
    public final RadioGroup modeGroup;
    public final LinearLayout container;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    public final RadioButton optionThree;
    public final RadioButton optionFour;
    public final RecyclerView listView;
    public final TextView statusText;
    public final TextView hintText;
    public final WallGLSurfaceView surfaceView;

    /**
     * Arguments are positional: the tagsOverlay parameter becomes hintText, and the subclass must
     * pass its views in this same order.
     */
    public WallpaperWallBinding(Object obj, View view, TextView titleText, RadioGroup group,
                                   LinearLayout container, RadioButton optionOne, RadioButton optionTwo,
                                   RadioButton optionThree, RadioButton optionFour, RecyclerView recyclerView,
                                   TextView statusText, TextView tagsOverlay, WallGLSurfaceView surfaceView) {
        super(obj, view, 0);
        this.titleText = titleText;
        this.modeGroup = group;
        this.container = container;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.listView = recyclerView;
        this.statusText = statusText;
        this.hintText = tagsOverlay;
        this.surfaceView = surfaceView;
    }

    /** The views of a bound layout by slot, for the wallpaper wall's mapper. */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /** The progress shown while picked images are imported (CallbackAdapter 11 shows it). */
    public final View loadingView = getRoot().findViewById(com.veldedor.launcher.R.id.wallpaper_wall_loading);
}
