package app.iconshape;

import app.dispatch.DelayedTask;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.customization.picker.shape.IconShapeSectionView;
import com.android.wallpaper.picker.SectionView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import app.picker2.LiveDataViewModel;
import app.picker2.SectionController;
import app.helpers.TaskRunnable;
import app.ui.callbacks.ProgressCallback;
import iconmask.ProviderContract;
import app.stroke.IconStrokeSettings;

/**
 * Section controller for choosing icon shapes and, when enabled by a resource flag, an icon stroke
 * mode. Nearly all state is built in createSectionView and kept in public fields for the adapters
 * and listeners that take this presenter.
 */
public final class IconShapePresenter implements SectionController {

    public final LiveDataViewModel viewModel;
    public final IconShapeStore store;
    public TextView titleView;
    public RecyclerView optionsView;
    public final ArrayList<IconShapeOption> shapeOptions = new ArrayList<>();
    /**
     * rows and maxSelection are placeholders. createSectionView replaces both from resources
     * before any paging or title text uses them.
     */
    public int rows = 2;
    public final int columns = 4;
    public ViewPager2 pager;
    public IconShapeGridAdapter pagerAdapter;
    public IconShapeSectionView sectionView;
    public final ArrayList<IconShapeOption> selectedOptions = new ArrayList<>();
    public int maxSelection = 4;
    public boolean hasStroke = false;
    public View strokeLayout;
    public SwitchCompat strokeSwitch;
    public IconStrokeOption strokeOption;
    public int strokeMode = 0;

    /**
     * strokeOption gets a default instance so its fields can be read even when no stored stroke
     * JSON is found.
     */
    public IconShapePresenter(IconShapeStore store, LiveDataViewModel viewModel) {
        this.strokeOption = new IconStrokeOption();
        this.store = store;
        this.viewModel = viewModel;
    }

    @Override
    public void onBind() {

    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * This is static and takes the presenter explicitly. It serializes the current stroke option
     * to JSON and stores it under the "name" column of the provider's stroke setting.
     */
    public static void saveStrokeOption(IconShapePresenter presenter) {
        // optionsView must already be set. It is assigned only when createSectionView runs with
        // stroke enabled; otherwise this line throws NullPointerException.
        final IconStrokeSettings format = IconStrokeSettings.getInstance(presenter.optionsView.getContext());
        final IconStrokeOption iconStrokeOption = presenter.strokeOption;
        final ProgressCallback progressCallback = new ProgressCallback(presenter, 14);
        final String json = new Gson().toJson(iconStrokeOption);
        final ProviderContract provider = format.provider;
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", json);
        // The success callback fires only when the update reports exactly one row. Zero or several
        // rows change nothing on screen.
        if (provider.context.getContentResolver().update(provider.settings.getUri(format.preview ? "icon_stroke_name_preview" : "icon_stroke_name"), contentValues, null, null) == 1) {
            progressCallback.onSuccess();
        }
    }

    /**
     * Builds the whole section: title, optional stroke controls, the shape list for the configured
     * sequence, the saved selection and the pager with its page dots. Each call appends to
     * shapeOptions and selectedOptions without clearing them, except in sequence 3.
     */
    @Override
    public SectionView createSectionView(Context context) {
        this.maxSelection = context.getResources().getInteger(2131427417);
        this.sectionView = (IconShapeSectionView) LayoutInflater.from(context).inflate(2131558813, null);
        this.strokeLayout = this.sectionView.findViewById(2131364142);
        this.strokeSwitch = (SwitchCompat) this.sectionView.findViewById(2131364143);
        this.hasStroke = context.getResources().getBoolean(2131034200);
        this.titleView = this.sectionView.findViewById(2131362903);
        TextView label = this.titleView;
        if (label != null) {
            if (this.maxSelection == 1) {
                label.setText("Icon shape");
            } else {
                // At this point selectedOptions has not been loaded yet. The text is provisional
                // and is rewritten below once the saved selection is read.
                label.setText(context.getResources().getString(2131952447, this.selectedOptions.size(), this.maxSelection));
            }
        }

        if (this.hasStroke) {
            this.strokeLayout.setVisibility(View.VISIBLE);
            TextView strokeTitle = (TextView) this.sectionView.findViewById(2131364147);
            if (context.getResources().getBoolean(2131034138)) {
                strokeTitle.setVisibility(View.GONE);
                this.strokeSwitch.setVisibility(View.VISIBLE);
            } else {
                strokeTitle.setVisibility(View.VISIBLE);
                this.strokeSwitch.setVisibility(View.GONE);
            }

            // Stroke settings come from a private preferences file named after the package, not
            // from the default preferences used for shapes below.
            SharedPreferences strokePrefs = context.getSharedPreferences(context.getPackageName() + ".prefs", 0);
            String strokeJson = strokePrefs.getString("theme_icon_stroke", context.getString(2131952453));
            IconStrokeSettings strokeSettings = IconStrokeSettings.getInstance(context);
            // The preview flag is set before the task runs. saveStrokeOption writes to the
            // "icon_stroke_name_preview" key whenever this flag is true on the settings it uses.
            strokeSettings.preview = true;
            new TaskRunnable(strokeSettings, 20).run();

            // If the JSON is empty or fails to parse, strokeOption keeps its constructor default
            // and strokeMode stays 0.
            if (!TextUtils.isEmpty(strokeJson)) {
                try {
                    this.strokeOption = (new Gson()).fromJson(strokeJson, IconStrokeOption.class);
                    // The order of the stroke modes differs between this launcher package and the others
                    if (context.getPackageName().equals("com.newdroid.launcher")) {
                        if (this.strokeOption.strokeShape) {
                            // Auto-fit is tested before the color, so an option with autoFitColor
                            // set gets the auto-fit mode whatever its strokeColor holds.
                            if (this.strokeOption.autoFitColor) {
                                this.strokeMode = 1;
                            } else if (this.strokeOption.strokeColor == 0x88FFFFFF) {
                                this.strokeMode = 2;
                            } else if (this.strokeOption.strokeColor == 0xFFFFFFFF) {
                                this.strokeMode = 3;
                            } else {
                                this.strokeMode = 4;
                            }
                        } else {
                            this.strokeMode = 0;
                        }
                    } else {
                        if (this.strokeOption.strokeShape) {
                            if (this.strokeOption.autoFitColor) {
                                this.strokeMode = 3;
                            } else if (this.strokeOption.strokeColor == 0x88FFFFFF) {
                                this.strokeMode = 1;
                            } else if (this.strokeOption.strokeColor == 0xFFFFFFFF) {
                                this.strokeMode = 2;
                            } else {
                                this.strokeMode = 4;
                            }
                        } else {
                            this.strokeMode = 0;
                        }
                    }

                } catch (Exception ignored) {
                }
            }
            this.optionsView = (RecyclerView) this.sectionView.findViewById(2131364146);
            // This boolean chooses between a single on/off switch and the grid of stroke modes. In
            // switch mode the grid is hidden and autoFitColorOption is forced to true. In grid
            // mode it is forced to false.
            if (context.getResources().getBoolean(2131034138)) {
                this.strokeOption.autoFitColorOption = true;
                this.optionsView.setVisibility(View.GONE);
                this.strokeSwitch.setChecked(this.strokeOption.strokeShape);
                // The listener is attached after setChecked, so restoring the saved state does not
                // fire it.
                this.strokeSwitch.setOnCheckedChangeListener(new StrokeShapeCheckListener(this));
            } else {
                this.strokeOption.autoFitColorOption = false;

                this.optionsView = this.sectionView.findViewById(2131364146);

                this.optionsView.setLayoutManager(new GridLayoutManager(
                        this.optionsView.getContext(),
                        this.columns,
                        GridLayoutManager.VERTICAL,
                        false));

                IconShapeAdapter adapter = new IconShapeAdapter(this, this.optionsView.getContext());
                this.optionsView.setAdapter(adapter);
            }
        }
        this.rows = context.getResources().getInteger(2131427338);
        int sequenceIndex = context.getResources().getInteger(2131427416);
        Resources resources = context.getResources();
        // Every sequence starts with these seven base options; sequences 1 and 2 append to them.
        // "Default" must stay at index 0 for the selection count in the title.
        this.shapeOptions.add(new IconShapeOption("Default", 2131231802, "none"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(2131952448), 2131232279, "square"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(2131952449), 2131232286, "square_small_corner"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(2131952446), 2131232277, "round_square"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(2131952450), 2131232280, "squircle"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(2131952443), 2131232264, "circle"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(2131952455), 2131232284, "teardrop"));

        // A sequence index other than 1, 2 or 3 leaves only the seven base options.
        if (1 == sequenceIndex) {
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952434), 2131232269, "hexagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952421), 2131232256, "shape4"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952427), 2131232262, "amber"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952451), 2131232281, "stamp"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952441), 2131232274, "octagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952437), 2131232271, "lemon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952435), 2131232270, "hive"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952444), 2131232275, "round_pentagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952445), 2131232276, "round_rectangle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952433), 2131232268, "heart"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952452), 2131232282, "star"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952412), 2131232247, "shape1"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952419), 2131232254, "shape2"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952420), 2131232255, "shape3"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952422), 2131232257, "shape5"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952423), 2131232258, "shape6"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952424), 2131232259, "shape7"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952425), 2131232260, "shape8"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952426), 2131232261, "shape9"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952413), 2131232248, "shape10"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952414), 2131232249, "shape11"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952415), 2131232250, "shape12"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952416), 2131232251, "shape13"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952417), 2131232252, "shape14"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952418), 2131232253, "shape15"));
        } else if (2 == sequenceIndex) {
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952428), 2131232263, "butterfly"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952429), 2131232265, "cloud"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952430), 2131232266, "fire"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952432), 2131232267, "fried_egg"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952439), 2131232273, "milk"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952438), 2131232272, "mango"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952454), 2131232283, "sugar"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952457), 2131232285, "toast"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952441), 2131232274, "octagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952437), 2131232271, "lemon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952435), 2131232270, "hive"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952445), 2131232276, "round_rectangle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952444), 2131232275, "round_pentagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952419), 2131232254, "shape2"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952433), 2131232268, "heart"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952420), 2131232255, "shape3"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952423), 2131232258, "shape6"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952422), 2131232257, "shape5"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952425), 2131232260, "shape8"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952426), 2131232261, "shape9"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952424), 2131232259, "shape7"));
        } else if (3 == sequenceIndex) {
            // Sequence 3 throws away the seven common entries added above and rebuilds the list in
            // its own order, keeping "Default" first.
            this.shapeOptions.clear();
            this.shapeOptions.add(new IconShapeOption("Default", 2131231802, "none"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952450), 2131232280, "squircle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952446), 2131232277, "round_square"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952449), 2131232286, "square_small_corner"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952443), 2131232264, "circle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952448), 2131232279, "square"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952455), 2131232284, "teardrop"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952434), 2131232269, "hexagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952421), 2131232256, "shape4"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952451), 2131232281, "stamp"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952437), 2131232271, "lemon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952435), 2131232270, "hive"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952445), 2131232276, "round_rectangle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952433), 2131232268, "heart"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952452), 2131232282, "star"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952420), 2131232255, "shape3"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952422), 2131232257, "shape5"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952424), 2131232259, "shape7"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952425), 2131232260, "shape8"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952415), 2131232250, "shape12"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(2131952418), 2131232253, "shape15"));
        }

        this.pager = this.sectionView.findViewById(2131362906);
        IconShapeStore shapeStore = this.store;
        // isPreview is set before the delayed task runs, so that task sees the store in preview
        // mode.
        shapeStore.isPreview = true;
        new DelayedTask(shapeStore, 18).run();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String savedShapes = sharedPreferences.getString("theme_icon_shape", "");
        if (!TextUtils.isEmpty(savedShapes)) {
            Iterator<IconShapeOption> iterator = this.shapeOptions.iterator();

            while (iterator.hasNext()) {
                IconShapeOption option = iterator.next();
                // A saved entry matches when it is one of the saved string's ';'-separated
                // names. selectedOptions therefore follows shapeOptions order, not the order in
                // the saved string.
                if (java.util.Arrays.asList(savedShapes.split(";")).contains(option.shapeString)) {
                    this.selectedOptions.add(option);
                }
            }
        } else {
            // The group key is read only when "theme_icon_shape" is empty or missing. If both are
            // empty, nothing is selected and the title shows 0.
            savedShapes = sharedPreferences.getString("internal_icon_shape_group", "");
            if (!TextUtils.isEmpty(savedShapes)) {
                Iterator<IconShapeOption> iterator = this.shapeOptions.iterator();
                while (iterator.hasNext()) {
                    IconShapeOption option = iterator.next();
                    if (java.util.Arrays.asList(savedShapes.split(";")).contains(option.shapeString)) {
                        this.selectedOptions.add(option);
                    }
                }
            }
        }

        // When only one shape may be chosen, the title is a fixed string. Otherwise it shows the
        // selected count out of maxSelection.
        if (this.titleView != null) {
            if (this.maxSelection == 1) {
                this.titleView.setText("Icon shape");
            } else {
                int selectedCount = this.selectedOptions.size();
                // Only the "Default" option selected counts as none
                if (selectedCount == 1 && this.selectedOptions.get(0) == this.shapeOptions.get(0)) {
                    selectedCount = 0;
                }

                this.titleView.setText(this.titleView.getContext().getString(2131952447, selectedCount, this.maxSelection));
            }
        }

        this.pagerAdapter = new IconShapeGridAdapter(this, context);
        this.pager.setAdapter(this.pagerAdapter);
        // Page count is the ceiling of options over cells per page. With 2 rows and 4 columns (8
        // cells), the 28 options of sequence 2 give 28 / 8 = 3 with remainder 4, so 4 pages. rows
        // must be positive, or the division throws ArithmeticException.
        int pageCount = this.shapeOptions.size() / (this.rows * this.columns);
        if (this.shapeOptions.size() % (this.rows * this.columns) > 0) {
            ++pageCount;
        }

        // One indicator dot per pager page
        LinearLayout dots = (LinearLayout) this.sectionView.findViewById(2131362946);
        int dotWidth = (int) context.getResources().getDimension(2131166918);
        int dotHeight = (int) context.getResources().getDimension(2131166917);

        // Each page gets one dot, tinted the same. PageIndicatorListener receives the container
        // and is left to reflect the current page.
        for (int index = 0; index < pageCount; ++index) {
            ImageView dot = new ImageView(context);
            dots.addView(dot, new ViewGroup.LayoutParams(dotWidth, dotHeight));
            dot.setImageResource(2131232461);
            dot.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(2131099756)));
        }

        this.pager.registerOnPageChangeCallback(new PageIndicatorListener(dots));
        return this.sectionView;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void release() {
    }
}
