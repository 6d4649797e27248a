/*
 * Holds direct references to the views of a screen with image previews, a title, top, middle,
 * bottom and extra control panels, a play control, speed and effect panels, a seek bar, a GL
 * surface and a coordinate view, so callers reach each view without a lookup. This abstract class
 * only stores the eighteen views passed to its constructor. PicMotionBindingImpl supplies the
 * data-binding callbacks. Nothing here finds or inflates views, so whoever constructs it must pass
 * views already taken from the inflated root.
 */
package app.binding.picmotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tortadex.picmotion.TestGLSurfaceView;
import com.tortadex.picmotion.TextureCoordinateView;
import com.tortadex.views.PlayView;

public abstract class PicMotionBinding extends ViewDataBinding
{
    public final ImageView previewImage;
    public final ImageView thumbnailImage;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final LinearLayout controlPanelTop;
    public final LinearLayout controlPanelMiddle;
    public final LinearLayout controlPanelBottom;
    public final LinearLayout controlPanelExtra;
    public final PlayView playView;
    public final ImageView playButtonIcon;
    public final LinearLayout speedPanel;
    public final ImageView speedIcon;
    public final TextView speedText;
    public final ImageView effectIcon;
    public final LinearLayout effectPanel;
    public final SeekBar seekBar;
    public final TestGLSurfaceView glSurfaceView;
    public final TextureCoordinateView coordinateView;

    /**
     * Every view arrives already resolved and none is checked for null here, so a missing view
     * stays null in its public final field for the life of the binding.
     */
    public PicMotionBinding(Object bindingComponent, View root, ImageView previewImage, ImageView thumbnailImage, TextView titleText, ConstraintLayout rootLayout, LinearLayout controlPanelTop, LinearLayout controlPanelMiddle, LinearLayout controlPanelBottom, LinearLayout controlPanelExtra, PlayView playView, ImageView playButtonIcon, LinearLayout speedPanel, ImageView speedIcon, TextView speedText, ImageView effectIcon, LinearLayout effectPanel, SeekBar seekBar, TestGLSurfaceView glSurfaceView, TextureCoordinateView coordinateView)
    {
        // The last argument is the count of observable local fields in ViewDataBinding; zero means
        // no field is observed, which is why the subclass's onFieldChange can return false.
        super(bindingComponent, root, 0);
        this.previewImage = previewImage;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.controlPanelTop = controlPanelTop;
        this.controlPanelMiddle = controlPanelMiddle;
        this.controlPanelBottom = controlPanelBottom;
        this.controlPanelExtra = controlPanelExtra;
        this.playView = playView;
        this.playButtonIcon = playButtonIcon;
        this.speedPanel = speedPanel;
        this.speedIcon = speedIcon;
        this.speedText = speedText;
        this.effectIcon = effectIcon;
        this.effectPanel = effectPanel;
        this.seekBar = seekBar;
        this.glSurfaceView = glSurfaceView;
        this.coordinateView = coordinateView;
    }
}
