/*
 * Robolectric tests of the ColorPickerDelegate swatch dialog: how a tapped swatch is reported with
 * the dialog's alpha, how recent colours are read from preferences and saved back, and how the
 * custom entry opens the full picker. The show helper builds each dialog with a 4-column grid, the
 * preset colours and a listener that appends to picked. It shows the dialog on the activity's
 * framework fragment manager, then drains pending transactions and the main looper, so both
 * palettes exist before any tap. tap turns a flat index into a row and column of that grid.
 */
package com.android.customization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TableRow;

import androidx.core.graphics.ColorUtils;

import app.colorpicker2.ColorPickerDelegate;

import com.android.colorpicker.ui.ColorPickerPalette;
import com.veldedor.launcher.R;

import prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    /**
     * Every colour the dialog reports, in order; JUnit makes a new test instance per test, so the
     * list starts empty in each one.
     */
    private final List<Integer> picked = new ArrayList<>();

    private ColorPickerDelegate show(Activity activity, int alpha) {
        ColorPickerDelegate dialog = new ColorPickerDelegate();
        Bundle args = new Bundle();
        // Must stay 4, since tap divides and takes the remainder by 4 to find a cell; another
        // column count would make it hit the wrong swatch.
        args.putInt("columns", 4);
        args.putInt("size", 0);
        dialog.setArguments(args);
        dialog.setColors(-1, ColorPickerDelegate.presetColors);
        dialog.alpha = alpha;
        dialog.colorListener = picked::add;
        dialog.show(activity.getFragmentManager(), "colorDialog");
        // executePendingTransactions makes the show happen now rather than later, and idling the
        // main looper runs work the dialog posted, so palette and recentPalette are filled when
        // show returns.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Index 5 gives row 1, column 1; index presetColors.length gives the cell just after the last
     * preset.
     */
    private static void tap(ColorPickerPalette palette, int index) {
        ((TableRow) palette.getChildAt(index / 4)).getChildAt(index % 4).performClick();
    }

    /** A tapped colour goes to the caller with the dialog's alpha, and heads the saved recent colours. */
    @Test
    public void pickedColourIsReportedAndRemembered() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Recent colours are kept as comma-separated ints under this key; "oops" seeds an entry
        // that cannot be parsed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("colorpickeropt.recent_colors", "oops,-16537100").commit();
        ColorPickerDelegate dialog = show(activity, 128);

        // An unreadable recent entry falls back to red.
        assertArrayEquals(new int[]{-65536, -16537100}, dialog.recentColors);
        // countSwatches counts only ColorSwatchView cells, so any other cell in the grid does not
        // add to this total, which must equal one swatch per preset.
        assertEquals(ColorPickerDelegate.presetColors.length, countSwatches(dialog.palette));

        // Index 4 is row 1, column 0: the fifth preset.
        tap(dialog.palette, 4);
        // With alpha 128 the expected value is the fifth preset with its top byte replaced by
        // 0x80.
        int expected = ColorUtils.setAlphaComponent(ColorPickerDelegate.presetColors[4], 128);
        assertEquals(List.of(expected), picked);
        // The new colour goes in front of the two older entries, the unreadable one now saved as
        // -65536. The list is read back through PrefsHelper under the name getPrefsName returns.
        assertEquals(expected + ",-65536,-16537100", PrefsHelper.getInstance(activity)
                .getString(PrefsHelper.getPrefsName(activity), "colorpickeropt.recent_colors", null));
    }

    /** A recent colour is handed back as it was stored, without the alpha. */
    @Test
    public void recentColourKeepsItsAlpha() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("colorpickeropt.recent_colors", "-16537100").commit();
        ColorPickerDelegate dialog = show(activity, 128);

        // Recent index 0 is row 0, column 0; the stored value must come back unchanged even though
        // this dialog's alpha is 128.
        tap(dialog.recentPalette, 0);
        assertEquals(List.of(-16537100), picked);
    }

    /** The custom entry of an opaque-only dialog opens the full picker at the selected colour made opaque, a clear one too. */
    @Test
    public void customEntryOpensThePickerAtAClearColourMadeOpaque() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ColorPickerDelegate dialog = show(activity, 255);
        // setColors runs again after show with 0, a fully transparent black, as the selected
        // colour, so reaching 0xFF000000 means the picker raised only the alpha byte to 0xFF.
        dialog.setColors(0, ColorPickerDelegate.presetColors);

        tap(dialog.palette, ColorPickerDelegate.presetColors.length);
        ShadowLooper.idleMainLooper();
        // The full picker is reached through the most recent dialog: its color_picker_view sits
        // inside a ColorPickerLayout, whose selectedColor is compared.
        com.android.colorpicker.ColorPickerLayout picker = (com.android.colorpicker.ColorPickerLayout)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.color_picker_view).getParent();
        assertEquals(0xFF000000, picker.selectedColor);
    }

    /**
     * Walks every row and every cell of the palette; each child of the palette is cast to
     * TableRow, so any other kind of child would throw ClassCastException.
     */
    private static int countSwatches(ColorPickerPalette palette) {
        int count = 0;
        for (int i = 0; i < palette.getChildCount(); i++) {
            TableRow row = (TableRow) palette.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                count += row.getChildAt(j) instanceof app.colorpicker2.ColorSwatchView ? 1 : 0;
            }
        }
        return count;
    }
}
