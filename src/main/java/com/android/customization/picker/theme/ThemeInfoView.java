/*
 * A LinearLayout that, once inflated, looks up its style name text, its installed-packages text
 * and three color preview image views by id.
 */
package com.android.customization.picker.theme;


import com.veldedor.launcher.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ThemeInfoView extends LinearLayout {

    public ThemeInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        // super runs first, so the child views are in place before they are looked up.
        super.onFinishInflate();
        TextView themeNameView = findViewById(R.id.style_name);
        TextView themePackageView = findViewById(R.id.style_installed_pkgs);
        ImageView colorPreview0 = findViewById(R.id.color_preview_0);
        ImageView colorPreview1 = findViewById(R.id.color_preview_1);
        ImageView colorPreview2 = findViewById(R.id.color_preview_2);
    }
}
