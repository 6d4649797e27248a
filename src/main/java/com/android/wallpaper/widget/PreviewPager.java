package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A preview gallery: the pager a of preview pages above the page indicator b. The pager's
 * listeners (PagerPageListener, PagerDataObserver on the adapter f, PagerMarginListener) keep the
 * indicator on the current page.
 */
public class PreviewPager extends LinearLayout {
    public static int h;

    public final ViewPager a;
    public final PageIndicator b;
    public PagerAdapter f;

    public PreviewPager(Context context) {
        this(context, null);
    }

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        a = new ViewPager(context);
        a.setClipToPadding(false);
        addView(a, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        b = new PageIndicator(context);
        addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Page position, selected in the pager, becomes the indicator's current page. */
    public void a(int position) {
        b.e(position);
    }
}
