package com.android.billingclient.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A three-slot holder (a, b, c) that several callers fill as they need: a colour-option request
 * (UiTask), a decode source (ParcelFileDescriptorDecoder), a preview provider (GridPreviewSurface).
 * Built with a context, it is the wallpaper picker's preferences: a the settings file (presentation
 * mode, attributions, action, collection, hash codes), b the metadata file (wallpaper ids, remote
 * ids, backing files), c the context (to turn stored resource names back into ids).
 */
public class b_2 {
    public Object a;
    public Object b;
    public Object c;

    public b_2() {
    }

    public b_2(Context context, int type) {
        this.a = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        this.b = context.getSharedPreferences("wallpaper_metadata", Context.MODE_PRIVATE);
        this.c = context;
    }

    /** The home wallpaper's attribution lines, as stored (up to three). */
    public List<String> i() {
        SharedPreferences prefs = (SharedPreferences) a;
        List<String> lines = new ArrayList<>();
        for (int line = 1; line <= 3; line++) {
            String text = prefs.getString("home_wallpaper_attribution_line_" + line, null);
            if (text != null) {
                lines.add(text);
            }
        }
        return lines;
    }
}
