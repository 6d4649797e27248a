/*
 * Abstract binding base holding eighteen final view references from one layout: seven radio
 * buttons, two RadioGroups, two TextViews, two ImageViews, a ConstraintLayout, a RecyclerView, a
 * ViewPager2, a LinearLayout and an AppCompatSeekBar. The constructor assigns each field once from
 * the parameter of the same name and registers no observable fields.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentShapeBinding extends ViewDataBinding {
    /**
     * Which radio button belongs to which RadioGroup is set by the layout, not here; these fields
     * only hold references.
     */
    public final RadioButton maskOnButton;
    public final ImageView applyButton;
    public final ImageView doneButton;
    public final ConstraintLayout topBar;
    public final RadioButton noColorButton;
    public final RecyclerView previewList;
    public final TextView maskLabel;
    public final TextView colorLabel;
    public final ViewPager2 shapePager;
    public final LinearLayout pageIndicator;
    public final AppCompatRadioButton customColorButton;
    public final RadioGroup maskGroup;
    public final RadioGroup colorGroup;
    /**
     * The seek bar is held only as a reference; no range or listener is set on it here.
     */
    public final AppCompatSeekBar scaleSeekBar;
    public final AppCompatRadioButton pickColorButton;
    public final AppCompatRadioButton translucentColorButton;
    public final AppCompatRadioButton maskOffButton;
    public final AppCompatRadioButton whiteColorButton;

    /**
     * The constructor takes eighteen positional parameters with many repeated types (seven radio
     * buttons, two ImageViews, two TextViews, two RadioGroups). Swapping two arguments of the same
     * type still compiles and silently binds the wrong view, so callers must follow this exact
     * order.
     */
    public FragmentShapeBinding(Object _bindingComponent, View _root, RadioButton maskOnButton, ImageView applyButton, ImageView doneButton, ConstraintLayout topBar, RadioButton noColorButton, RecyclerView previewList, TextView maskLabel, TextView colorLabel, ViewPager2 shapePager, LinearLayout pageIndicator, AppCompatRadioButton customColorButton, RadioGroup maskGroup, RadioGroup colorGroup, AppCompatSeekBar scaleSeekBar, AppCompatRadioButton pickColorButton, AppCompatRadioButton translucentColorButton, AppCompatRadioButton maskOffButton, AppCompatRadioButton whiteColorButton) {
        // With 0 observable field slots, no field of this binding is watched for changes.
        super(_bindingComponent, _root, 0);
        this.maskOnButton = maskOnButton;
        this.applyButton = applyButton;
        this.doneButton = doneButton;
        this.topBar = topBar;
        this.noColorButton = noColorButton;
        this.previewList = previewList;
        this.maskLabel = maskLabel;
        this.colorLabel = colorLabel;
        this.shapePager = shapePager;
        this.pageIndicator = pageIndicator;
        this.customColorButton = customColorButton;
        this.maskGroup = maskGroup;
        this.colorGroup = colorGroup;
        this.scaleSeekBar = scaleSeekBar;
        this.pickColorButton = pickColorButton;
        this.translucentColorButton = translucentColorButton;
        this.maskOffButton = maskOffButton;
        this.whiteColorButton = whiteColorButton;
    }
}
