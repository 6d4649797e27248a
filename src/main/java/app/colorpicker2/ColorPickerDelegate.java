/*
 * Shows a colour-picking dialog fragment with a main palette and a palette of recent colours.
 * onCreate reads the grid arguments, any restored colours and selection, and the recent list
 * stored in default shared preferences. onCreateDialog inflates both palettes and draws them when
 * colours are present. Clicks on the main palette pass through AlphaColorForwarder; clicks on the
 * recent palette arrive directly. onColorSelected then redraws the palette, saves the recent list,
 * notifies the listeners and dismisses the dialog.
 */
package app.colorpicker2;


import com.veldedor.launcher.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.colorpicker.ui.ColorPickerPalette;

import prefs.PrefsHelper;

public final class ColorPickerDelegate extends DialogFragment implements OnColorSelectedListener {
    public TextView titleView;
    public int columns;
    public int size;
    public ColorPickerPalette palette;
    public ProgressBar progressBar;
    public ColorPickerPalette recentPalette;
    public AlertDialog dialog;
    public OnColorSelectedListener colorListener;
    /**
     * Stays null until setColors runs or saved state restores it; while it is null the palettes
     * are not drawn.
     */
    public int[] colors= null;
    public int selectedColor;
    public int[] recentColors= null;
    public boolean recentEnabled = true;
    /**
     * Alpha byte that AlphaColorForwarder writes into main-palette picks; 255 keeps them opaque.
     */
    public int alpha = 255;
    /** The palette's custom entry opens its picker with the alpha slider (else opaque colours only). */
    public boolean alphaEnabled;
    public static final int[] presetColors = {-1, -10453621, -14273992, -16119286, -769226, -1499549, -6543440, -10011977,
            -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718,
            -5317, -16121, -26624, -43230};
    public static final int[] translucentColors = {0, 218103808, 419430400, 855638016, 435438390, 434708067, 429664176, 1275068416,
            423580085, 421631731, 419670516, 419478740, 419468936, 424456016, 428589898, 436202299, 436191495,
            436180992, 436164386};


    /**
     * Set the colors that should be displayed in the palette.
     */
    public void setColors(int selectedColor, int[] colors) {
        // The array is compared by reference, so editing the same array in place does not redraw.
        // Before onCreateDialog the palette is null, and the stored values are drawn there
        // instead.
        if (this.colors != colors || this.selectedColor != selectedColor) {
            this.colors = colors;
            this.selectedColor = selectedColor;
            if (palette != null) {
                palette.drawPalette(selectedColor, colors);
            }
        }
    }

    @Override
    public void onColorSelected(final int color) {
        int direct = color;
        if (color != selectedColor) {
            selectedColor = color;
            palette.drawPalette(color, colors);
        }
        StringBuilder builder = new StringBuilder();
        // Rebuilding the colour from its four channels gives back the same int, which heads the
        // saved list.
        int direct2 = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        builder.append(direct2);

        int sx = 0;

        // Appends at most indices 0 through 4, so the string holds the new colour plus up to five
        // earlier ones, and onCreate keeps only the first four. The new colour is not removed from
        // later positions, so repeats can appear.
        for (int i = sx; i < recentColors.length; ++i) {
            int clr = recentColors[i];
            builder.append(",");
            builder.append(clr);
            if (i > 3) {
                break;
            }
        }

        Activity activity = getActivity();
        if (activity != null) {
            // The list is stored under the key onCreate reads, and is skipped when the fragment is
            // detached.
            PrefsHelper.getInstance(activity).putString(PrefsHelper.getPrefsName(activity),
                    "colorpickeropt.recent_colors", builder.toString());
        }

        // Both the colour listener and a target fragment that implements the interface receive the
        // colour, and then the picker closes.
        if (colorListener != null) {
            colorListener.onColorSelected(direct);
        }
        if (getTargetFragment() instanceof OnColorSelectedListener) {
        ((OnColorSelectedListener)this.getTargetFragment()).onColorSelected(color);
        }

        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Number of recent colours kept when reading the saved list.
        int recentSize = 4;

        Bundle arguments=getArguments();

        if(arguments!=null) {
            arguments.getInt("title_id");
            columns=arguments.getInt("columns");
            size=arguments.getInt("size");
        }

        // The palette and selection written by onSaveInstanceState override the earlier values.
        if(savedInstanceState!=null){
            colors=savedInstanceState.getIntArray("colors");
            selectedColor=(Integer)savedInstanceState.getSerializable("selected_color");
        }

        final String colors = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("colorpickeropt.recent_colors", null);
        // Example: "-1,-16777216,x" gives three slots, and the unparsable x is replaced by a fixed
        // fallback colour. Entries beyond four are dropped.
        if (!TextUtils.isEmpty(colors)) {
            final String[] split = colors.split(",");
            final int min = Math.min(recentSize, split.length);
            this.recentColors = new int[min];
            for (int i = 0; i < min; ++i) {
                final String s = split[i];
                int color;
                try {
                    color = Integer.parseInt(s);
                } catch (Exception ex) {
                    color = -65536;
                }
                this.recentColors[i] = color;
            }
        } else {
            // An empty array keeps the loop in onColorSelected from reading a null array.
            recentColors = new int[0];
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = ColorPickerDelegate.this.getActivity();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.color_picker_dialog, null);

        progressBar = view.findViewById(android.R.id.progress);
        palette = view.findViewById(R.id.color_picker);
        recentPalette = view.findViewById(R.id.recent_color_picker);
        titleView = view.findViewById(R.id.title);
        // Main-palette clicks gain the alpha byte through the forwarder; recent-palette clicks
        // reach this fragment unchanged.
        palette.init(size, columns, new AlphaColorForwarder(this));
        recentPalette.init(size, columns, this);
        palette.mainPalette = true;
        recentPalette.mainPalette = false;
        palette.dialog = this;

        // Without colours neither palette is drawn, and the progress bar keeps its inflated
        // visibility.
        if (colors!=null) {
            if (progressBar!=null) {
                progressBar.setVisibility(View.GONE);
                if (palette!=null&&colors!=null)
                    palette.drawPalette(selectedColor,colors);
                palette.setVisibility(View.VISIBLE);
            }
            if(recentPalette!=null) {
                recentPalette.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                recentPalette.drawPalette(selectedColor,recentColors);
            }
        }

        dialog = new AlertDialog.Builder(activity).setView(view).create();
        // Showing the dialog first creates its window, so the custom frame can be found and its
        // background and its parent's background cleared.
        dialog.show();
        View custom = (FrameLayout) dialog.getWindow().findViewById(android.R.id.custom);
        if (custom != null) {
            custom.setBackgroundDrawable(null);
            ((View)custom.getParent()).setBackgroundDrawable(null);
        }


        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // onCreate reads both values back after recreation.
        outState.putIntArray("colors",colors);
        outState.putSerializable("selected_color",selectedColor);
    }
}
