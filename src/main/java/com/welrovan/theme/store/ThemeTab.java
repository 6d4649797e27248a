package com.welrovan.theme.store;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.store.ui.RippleCompleteListener;

/**
 * The store screens' tab strip: one ripple button a tab, side by side, each with its title. When a tab's ripple
 * finishes, its listener is told (the screens turn their pager there); the selected tab is marked, and a pager handed
 * to setViewPager keeps the mark on the page on show. Tabs are known by the id they were added with.
 */
public class ThemeTab extends LinearLayout {
    public int selectedTab;
    private final SparseArray<RippleView> tabViews = new SparseArray<>();

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(int id, String title, RippleCompleteListener listener) {
        RippleView tab = new RippleView(getContext());
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setGravity(Gravity.CENTER);
        // Selected: near black; the others: dark grey, both readable on the light strips the store pages give it.
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF212121, 0xFF616161}));
        tab.addView(label, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tab.onRippleCompleteListener = listener;
        tab.setSelected(id == selectedTab);
        tabViews.put(id, tab);
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    public void setSelectedTab(int id) {
        selectedTab = id;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.valueAt(i).setSelected(tabViews.keyAt(i) == id);
        }
    }

    public void setViewPager(ViewPager pager) {
        boundPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedTab(position);
            }
        });
    }

    private ViewPager boundPager;

    /** A tab whose listener is told the pager bound by setViewPager (at the time of the click) and the tab's id. */
    public void addTab(int id, String title, app.shape.preview.TabSelectListener listener) {
        addTab(id, title, rippleView -> listener.onTabSelected(boundPager, id));
    }
}
