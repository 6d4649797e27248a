package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * The app picker's index bar: a strip of section labels; touching one moves the list (or the
 * paged view, page by page) to the section's first app and shows the section in the indicator.
 */
public class BaseRecyclerViewScrubber extends FrameLayout {
    public TextView indicator;
    public PagedView pagedView;
    public int pageSize;
    public RecyclerView recyclerView;
    public String[] sections;
    public HashMap<String, Integer> sectionIndexes;
    public AutoExpandTextView autoExpandTextView;

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoExpandTextView = new AutoExpandTextView(context);
        addView(autoExpandTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the current sections. */
    public void refresh() {
        autoExpandTextView.labels = sections == null ? new String[0] : sections;
        autoExpandTextView.invalidate();
    }

    /** Marks the section of the first app on the page that the paged view turned to. */
    public void onPageChanged(int page) {
        if (sections == null || sectionIndexes == null) {
            return;
        }
        int first = page * pageSize;
        int current = -1;
        for (int i = 0; i < sections.length; i++) {
            Integer index = sectionIndexes.get(sections[i]);
            if (index != null && index <= first) {
                current = i;
            }
        }
        autoExpandTextView.currentIndex = current;
        autoExpandTextView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
            return true;
        }
        int index = autoExpandTextView.indexAt(event.getX());
        if (index < 0 || sectionIndexes == null) {
            return true;
        }
        // a letter stands for every section (app name) that starts with it: it goes to the first of them
        while (index > 0 && AutoExpandTextView.letter(sections[index - 1]).equals(AutoExpandTextView.letter(sections[index]))) {
            index--;
        }
        String section = sections[index];
        Integer position = sectionIndexes.get(section);
        if (indicator != null) {
            indicator.setText(section.isEmpty() ? "" : section.substring(0, 1));
            indicator.setVisibility(View.VISIBLE);
        }
        if (position != null) {
            if (pagedView != null && pageSize > 0) {
                pagedView.snapToPage(position / pageSize);
            } else if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }
        return true;
    }
}
