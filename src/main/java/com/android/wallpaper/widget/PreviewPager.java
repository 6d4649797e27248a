package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A preview gallery: the pager viewPager of preview pages above the page indicator pageIndicator. The pager's
 * listeners (PagerPageListener, PagerDataObserver on the adapter, PagerMarginListener) keep the
 * indicator on the current page.
 */
public class PreviewPager extends LinearLayout {
    public final ViewPager viewPager;
    public final PageIndicator pageIndicator;
    public PagerAdapter adapter;

    public PreviewPager(Context context) {
        this(context, null);
    }

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pageIndicator = new PageIndicator(context);
        addView(pageIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Page position, selected in the pager, becomes the indicator's current page. */
    public void selectPage(int position) {
        pageIndicator.setCurrentPage(position);
    }
}
