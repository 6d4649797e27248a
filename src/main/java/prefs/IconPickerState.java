package prefs;

import android.app.Activity;

import java.util.List;

/** The icon editor's picker: its screen, the icon resources it offers and the chosen position (-1 for none). */
public final class IconPickerState {
    public Activity activity;
    public int selectedPosition = -1;
    public List items;
    public int mode;
}
