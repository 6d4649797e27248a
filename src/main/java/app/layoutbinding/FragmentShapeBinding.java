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

/**
 * Holds eighteen views, all final and assigned only in the constructor.
 */
public abstract class FragmentShapeBinding extends ViewDataBinding {
    public final RadioButton radioAll;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final ConstraintLayout rootLayout;
    public final RadioButton radioNew;
    public final RecyclerView list;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ViewPager2 pager;
    public final LinearLayout tabBar;
    public final AppCompatRadioButton radioPopular;
    public final RadioGroup groupPrimary;
    public final RadioGroup groupSecondary;
    public final AppCompatSeekBar seekBar;
    public final AppCompatRadioButton radioRecent;
    public final AppCompatRadioButton radioTrending;
    public final AppCompatRadioButton radioFeatured;
    public final AppCompatRadioButton radioTop;

    /**
     * Parameters are positional and many share a type: five AppCompatRadioButtons, two
     * RadioButtons, two RadioGroups, two TextViews and two ImageViews. A swapped pair compiles but
     * binds the wrong view, so callers must keep this exact order.
     */
    public FragmentShapeBinding(Object _bindingComponent, View _root, RadioButton radioAll, ImageView iconLeft, ImageView iconRight, ConstraintLayout rootLayout, RadioButton radioNew, RecyclerView list, TextView titleText, TextView subtitleText, ViewPager2 pager, LinearLayout tabBar, AppCompatRadioButton radioPopular, RadioGroup groupPrimary, RadioGroup groupSecondary, AppCompatSeekBar seekBar, AppCompatRadioButton radioRecent, AppCompatRadioButton radioTrending, AppCompatRadioButton radioFeatured, AppCompatRadioButton radioTop) {
        // The 0 declares no observed fields, so field changes never trigger a rebind.
        super(_bindingComponent, _root, 0);
        this.radioAll = radioAll;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.rootLayout = rootLayout;
        this.radioNew = radioNew;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pager = pager;
        this.tabBar = tabBar;
        this.radioPopular = radioPopular;
        this.groupPrimary = groupPrimary;
        this.groupSecondary = groupSecondary;
        this.seekBar = seekBar;
        this.radioRecent = radioRecent;
        this.radioTrending = radioTrending;
        this.radioFeatured = radioFeatured;
        this.radioTop = radioTop;
    }
}
