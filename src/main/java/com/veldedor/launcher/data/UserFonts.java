package com.veldedor.launcher.data;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

/** The font that the user picked for labels: a font file's path and a style, kept in the launcher's preferences. */
public class UserFonts {
    public static final String PREF_FONT_PATH = "pref_user_font_path";
    public static final String PREF_FONT_STYLE = "pref_user_font_style";

    /** The picked font, or null when none is picked or its file is gone. */
    public static Typeface getTypefaceFromPref(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_FONT_PATH, "");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return Typeface.createFromFile(path);
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_FONT_STYLE, Typeface.NORMAL);
    }
}
