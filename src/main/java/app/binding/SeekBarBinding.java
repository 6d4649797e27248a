/*
 * Stores three AppCompatSeekBars and five TextViews in public final fields for its subclasses,
 * always passes 0 local fields to ViewDataBinding, and widens setRootTag to public. The static
 * LOCAL_FIELD_COUNT records that same 0.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {
    /**
     * Assigned 0 in the static block, the same count the constructor passes to ViewDataBinding.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final TextView captionLabel;
    public final TextView footerLabel;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final AppCompatSeekBar seekBarOne;
    public final AppCompatSeekBar seekBarThree;
    public final AppCompatSeekBar seekBarTwo;
    public final TextView valueLabel;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public SeekBarBinding(Object _bindingComponent, View _root, TextView labelOne, AppCompatSeekBar seekBarOne, TextView labelTwo, AppCompatSeekBar seekBarTwo, TextView captionLabel, TextView footerLabel, AppCompatSeekBar seekBarThree, TextView valueLabel) {
        // Each view is stored as given with no null check, so a null argument leaves its field
        // null.
        super(_bindingComponent, _root, 0);
        this.labelOne = labelOne;
        this.seekBarOne = seekBarOne;
        this.labelTwo = labelTwo;
        this.seekBarTwo = seekBarTwo;
        this.captionLabel = captionLabel;
        this.footerLabel = footerLabel;
        this.seekBarThree = seekBarThree;
        this.valueLabel = valueLabel;
    }

    /** The root tag that the wallpaper module's mapper sets (ViewDataBinding's is protected). */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
