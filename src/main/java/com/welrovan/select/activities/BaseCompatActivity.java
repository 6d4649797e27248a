/*
 * Base activity that, after each setContentView call, lays an app bar over the top of the content
 * frame. It pushes the first content view down by the toolbar's minimum height. It then installs
 * the toolbar as the support action bar with an up arrow and turns that arrow into a back press.
 */
package com.welrovan.select.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.select.R;

public class BaseCompatActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void setupToolbar() {
        // inflate the app bar holding the toolbar and add it on top of the content
        View appbarRegular = LayoutInflater.from(this).inflate(R.layout.appbar_regular_layout, (ViewGroup)getWindow().getDecorView(), false);
        // -2 is WRAP_CONTENT in both directions, and 48 is Gravity.TOP.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 48;
        addContentView(appbarRegular, layoutParams);
        toolbar = (Toolbar)findViewById(R.id.lib_select_toolbar);
        int height = toolbar.getMinimumHeight();

        // add top margin to resolve overlap
        View child = ((ViewGroup)appbarRegular.getParent()).getChildAt(0);
        if (child != null) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only views with margin parameters are shifted down; any other view keeps its
            // position.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)lp).topMargin += height;
                child.setLayoutParams(lp);
            }
        }

        // set the support action bar
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Must run after the content is set, because setupToolbar reads the content frame's first
        // child.
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow becomes a back press, and the item is still passed on to the
            // superclass.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
