/*
 * Inflates a layout chosen through a styled attribute into this LinearLayout, keeps the inflated
 * top view as its content view, and stores a density value raised from the screen's densityDpi.
 * Both constructors end in the three-argument one, where all of this happens once.
 */
package com.welrovan.editlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welrovan.editlib.R;

import java.util.HashMap;

import iconedit.IconItemCallback;

public class IconSingleListItemView extends LinearLayout {
    public final Context context;
    public final LinearLayout contentView;
    /**
     * Density in dpi, about one and a half times the device's, set once in the constructor.
     */
    public final int dpiScale;
    public IconItemCallback callback;
    public final HashMap cache = new HashMap();
    public Resources resources;
    public final Object lock = new Object();

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconSingleListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrIds, defStyle, 0);
        // Attribute index 1 picks the item layout; when it is absent the dock tab item layout is
        // used.
        int listLayout = a.getResourceId(1, R.layout.lib_edit_dock_tab_item_view);
        a.getInt(0, 5);
        // The TypedArray goes back to its pool, so it must not be read after this.
        a.recycle();
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(listLayout, this);
        // Inflating with this view as root attaches the layout as a child, so child 0 is the
        // inflated layout's top view.
        this.contentView = (LinearLayout)this.getChildAt(0);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int dpi = dm.densityDpi;
        // map the screen density to the next higher density bucket
        if (dpi == DisplayMetrics.DENSITY_LOW) {
            // Known buckets snap to fixed values: 120 to 160, 160 to 240, 240 or 213 to 320, 320
            // to 480, and 480 to 640.
            dpi = 160;
        } else if (dpi != DisplayMetrics.DENSITY_MEDIUM) {
            if (dpi != DisplayMetrics.DENSITY_HIGH && dpi != DisplayMetrics.DENSITY_TV) {
                if (dpi == DisplayMetrics.DENSITY_XHIGH) {
                    dpi = 480;
                } else if (dpi != DisplayMetrics.DENSITY_XXHIGH) {
                    // Any other density is scaled by 1.5 and rounded; for example, 400 gives (int)
                    // 600.5 = 600.
                    dpi = (int)((float)dpi * 1.5F + 0.5F);
                } else {
                    dpi = 640;
                }
            } else {
                dpi = 320;
            }
        } else {
            dpi = 240;
        }

        this.dpiScale = dpi;
    }
}
