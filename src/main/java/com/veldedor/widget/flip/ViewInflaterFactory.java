package com.veldedor.widget.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

/**
 * The factory of the flip widget sheet's themed inflater: the views of the edit popup are made as their AppCompat
 * versions, in the inflater's themed context; names AppCompat doesn't know are left to the inflater.
 */
public final class ViewInflaterFactory implements LayoutInflater.Factory2 {
    public final AppCompatViewInflater inflater;

    public ViewInflaterFactory(AppCompatViewInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return inflater.createView(parent, name, context, attrs, false, false, true, false);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
