/*
 * Builds and wires the icon shape picker section. createSectionView inflates the layout, sets up
 * optional icon stroke controls from a JSON value stored in preferences, fills shapeOptions from
 * one of several fixed sequences, restores the saved selection, and sizes a paged grid with one
 * indicator dot per page. The adapters and listeners it creates are handed this presenter, and all
 * of its state lives in public fields. saveStrokeOption writes the current strokeOption back
 * through a content provider. It depends on optionsView, which only the stroke path of
 * createSectionView assigns.
 */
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
import com.veldedor.launcher.R;

/**
 * Acts as a SectionController for the picker. isAvailable returns true for every context, so this
 * class never hides the section, and the bind, save-state and release callbacks do nothing.
 */
public final class IconShapePresenter implements SectionController {

    public final LiveDataViewModel viewModel;
    /**
     * Store whose isPreview flag is set, and which is handed to a DelayedTask, when the section
     * view is built.
     */
    public final IconShapeStore store;
    public TextView titleView;
    public RecyclerView optionsView;
    /**
     * All shape choices in grid order. In every sequence, index 0 holds the "Default" option with
     * shape string "none", and the title count relies on that.
     */
    public final ArrayList<IconShapeOption> shapeOptions = new ArrayList<>();
    /**
     * Grid rows per pager page. The default of 2 is replaced by a resource value in
     * createSectionView. Together with columns it sets the page size, for example 2 x 4 = 8 shapes
     * per page.
     */
    public int rows = 2;
    /**
     * Column count shared by the stroke options grid and the shape page-size calculation.
     */
    public final int columns = 4;
    public ViewPager2 pager;
    public IconShapeGridAdapter pagerAdapter;
    public IconShapeSectionView sectionView;
    /**
     * Shapes restored from preferences, kept in shapeOptions order rather than in saved-string
     * order.
     */
    public final ArrayList<IconShapeOption> selectedOptions = new ArrayList<>();
    /**
     * Selection limit shown in the title. It is replaced from a resource, and a value of 1
     * switches the title to fixed text with no count.
     */
    public int maxSelection = 4;
    /**
     * Set from a resource. When false, no stroke views are configured and optionsView stays
     * unassigned.
     */
    public boolean hasStroke = false;
    public View strokeLayout;
    public SwitchCompat strokeSwitch;
    /**
     * Stroke settings edited by the section. It starts as a fresh object and is replaced only when
     * the stored JSON parses.
     */
    public IconStrokeOption strokeOption;
    /**
     * Stroke choice derived from strokeOption: 0 when there is no stroke shape, 1 to 4 otherwise.
     * The mapping depends on the package name.
     */
    public int strokeMode = 0;

    /**
     * strokeOption is created before any view exists, so it is non-null even when no stored stroke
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
     * Persists strokeOption as JSON in the provider's settings and reports success through a
     * ProgressCallback bound to the presenter. It needs optionsView to be assigned, which happens
     * only when createSectionView ran with hasStroke true, because its context is used to get the
     * stroke settings.
     */
    public static void saveStrokeOption(IconShapePresenter presenter) {
        final IconStrokeSettings format = IconStrokeSettings.getInstance(presenter.optionsView.getContext());
        final IconStrokeOption iconStrokeOption = presenter.strokeOption;
        // onSuccess is called only when the update touches exactly one row. With zero rows, or
        // more than one, nothing reports the outcome.
        final ProgressCallback progressCallback = new ProgressCallback(presenter, 14);
        final String json = new Gson().toJson(iconStrokeOption);
        final ProviderContract provider = format.provider;
        final ContentValues contentValues = new ContentValues();
        // The whole option is stored as a single JSON string under the "name" column.
        contentValues.put("name", json);
        // The preview flag picks which key's URI is updated. createSectionView sets preview to
        // true on the settings object that getInstance gives it for its context.
        if (provider.context.getContentResolver().update(provider.settings.getUri(format.preview ? "icon_stroke_name_preview" : "icon_stroke_name"), contentValues, null, null) == 1) {
            progressCallback.onSuccess();
        }
    }

    /**
     * Runs in a fixed order: resources and views, then stroke controls, then the shape list, then
     * the saved selection, then the pager and dots. The selection must load after shapeOptions is
     * filled because it is matched against those options, and the page count needs the final list.
     */
    @Override
    public SectionView createSectionView(Context context) {
        // Read first so that both title updates below can use the limit.
        this.maxSelection = context.getResources().getInteger(R.integer.icon_shape_max_selected);
        this.sectionView = (IconShapeSectionView) LayoutInflater.from(context).inflate(R.layout.icon_shape_section_view, null);
        this.strokeLayout = this.sectionView.findViewById(R.id.icon_stroke_layout);
        this.strokeSwitch = (SwitchCompat) this.sectionView.findViewById(R.id.icon_stroke_switch);
        this.hasStroke = context.getResources().getBoolean(R.bool.icon_shape_has_stroke);
        this.titleView = this.sectionView.findViewById(R.id.icon_shape_title);
        // The title is set here using whatever selectedOptions holds before loading, for example 0
        // of 4 on a fresh presenter. It is set again once the saved selection is known.
        TextView label = this.titleView;
        if (label != null) {
            if (this.maxSelection == 1) {
                label.setText("Icon shape");
            } else {
                label.setText(context.getResources().getString(R.string.icon_shape_title_count, this.selectedOptions.size(), this.maxSelection));
            }
        }

        // Stroke controls are configured only when the resource flag is set. Otherwise
        // strokeLayout keeps the visibility given by the layout.
        if (this.hasStroke) {
            this.strokeLayout.setVisibility(View.VISIBLE);
            TextView strokeTitle = (TextView) this.sectionView.findViewById(R.id.icon_stroke_title);
            // In switch-only mode the stroke title is hidden and the switch is shown; in grid mode
            // it is the reverse.
            if (context.getResources().getBoolean(R.bool.icon_stroke_switch_only)) {
                strokeTitle.setVisibility(View.GONE);
                this.strokeSwitch.setVisibility(View.VISIBLE);
            } else {
                strokeTitle.setVisibility(View.VISIBLE);
                this.strokeSwitch.setVisibility(View.GONE);
            }

            // Stroke JSON comes from a private preference file named after the package plus
            // ".prefs", not from the default preferences used for shapes below. A string resource
            // is the fallback value.
            SharedPreferences strokePrefs = context.getSharedPreferences(context.getPackageName() + ".prefs", Context.MODE_PRIVATE);
            String strokeJson = strokePrefs.getString("theme_icon_stroke", context.getString(R.string.icon_stroke_default));
            IconStrokeSettings strokeSettings = IconStrokeSettings.getInstance(context);
            // preview is set on the settings object before it is handed to the task.
            strokeSettings.preview = true;
            new TaskRunnable(strokeSettings, 20).run();

            // An empty string skips parsing, keeping the constructor's default option and
            // strokeMode 0.
            if (!TextUtils.isEmpty(strokeJson)) {
                try {
                    // Any exception from parsing or from reading the parsed fields is swallowed by
                    // the catch below, leaving strokeMode at its previous value.
                    this.strokeOption = (new Gson()).fromJson(strokeJson, IconStrokeOption.class);
                    // The order of the stroke modes differs between this launcher package and the others
                    if (context.getPackageName().equals("com.newdroid.launcher")) {
                        // autoFitColor is tested before the colors, so it wins even when
                        // strokeColor also matches. Example for this package: stroke shape on,
                        // autofit off and the first color constant gives mode 2.
                        if (this.strokeOption.strokeShape) {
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
                        // For other packages the first color constant gives 1, the second gives 2
                        // and autofit gives 3. In both mappings any other color gives 4, and no
                        // stroke shape gives 0.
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
            // This is the only assignment of optionsView, which saveStrokeOption later relies on
            // for a context.
            this.optionsView = (RecyclerView) this.sectionView.findViewById(R.id.icon_stroke_options);
            if (context.getResources().getBoolean(R.bool.icon_stroke_switch_only)) {
                // Switch-only mode turns on autoFitColorOption and hides the grid. The switch
                // mirrors strokeShape, and its listener is handed this presenter to handle
                // toggles.
                this.strokeOption.autoFitColorOption = true;
                this.optionsView.setVisibility(View.GONE);
                this.strokeSwitch.setChecked(this.strokeOption.strokeShape);
                this.strokeSwitch.setOnCheckedChangeListener(new StrokeShapeCheckListener(this));
            } else {
                // Grid mode clears autoFitColorOption and lays out the stroke choices in a
                // vertical grid of columns (4) per row.
                this.strokeOption.autoFitColorOption = false;

                this.optionsView = this.sectionView.findViewById(R.id.icon_stroke_options);

                this.optionsView.setLayoutManager(new GridLayoutManager(
                        this.optionsView.getContext(),
                        this.columns,
                        GridLayoutManager.VERTICAL,
                        false));

                // The adapter is handed the presenter and the RecyclerView's context.
                IconShapeAdapter adapter = new IconShapeAdapter(this, this.optionsView.getContext());
                this.optionsView.setAdapter(adapter);
            }
        }
        // The resource overrides the default of 2 before the page count is computed below.
        this.rows = context.getResources().getInteger(R.integer.icon_shape_rows);
        // sequenceIndex picks the shape list. Values 1 and 2 append extra shapes after the seven
        // base ones, 3 replaces the base list with its own order, and any other value keeps only
        // the seven base shapes.
        int sequenceIndex = context.getResources().getInteger(R.integer.icon_shape_sequence);
        Resources resources = context.getResources();
        // The first label is literal text rather than a resource, and its shape string "none" is
        // what the title check treats as no selection.
        this.shapeOptions.add(new IconShapeOption("Default", R.drawable.icon_shape_none, "none"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_square), R.drawable.icon_shape_square, "square"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_square_small_corner), R.drawable.icon_shape_square_small_corner, "square_small_corner"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_round_square), R.drawable.icon_shape_round_square, "round_square"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_squircle), R.drawable.icon_shape_squircle, "squircle"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_circle), R.drawable.icon_shape_circle, "circle"));
        this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_teardrop), R.drawable.icon_shape_teardrop, "teardrop"));

        // Sequence 1 adds 25 shapes, for 32 in all. With 2 rows of 4 that fills exactly 4 pages.
        if (1 == sequenceIndex) {
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_hexagon), R.drawable.icon_shape_hexagon, "hexagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape4), R.drawable.icon_shape_shape4, "shape4"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_amber), R.drawable.icon_shape_amber, "amber"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_stamp), R.drawable.icon_shape_stamp, "stamp"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_octagon), R.drawable.icon_shape_octagon, "octagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_lemon), R.drawable.icon_shape_lemon, "lemon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_hive), R.drawable.icon_shape_hive, "hive"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_round_pentagon), R.drawable.icon_shape_round_pentagon, "round_pentagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_round_rectangle), R.drawable.icon_shape_round_rectangle, "round_rectangle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_heart), R.drawable.icon_shape_heart, "heart"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_star), R.drawable.icon_shape_star, "star"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape1), R.drawable.icon_shape_shape1, "shape1"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape2), R.drawable.icon_shape_shape2, "shape2"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape3), R.drawable.icon_shape_shape3, "shape3"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape5), R.drawable.icon_shape_shape5, "shape5"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape6), R.drawable.icon_shape_shape6, "shape6"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape7), R.drawable.icon_shape_shape7, "shape7"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape8), R.drawable.icon_shape_shape8, "shape8"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape9), R.drawable.icon_shape_shape9, "shape9"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape10), R.drawable.icon_shape_shape10, "shape10"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape11), R.drawable.icon_shape_shape11, "shape11"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape12), R.drawable.icon_shape_shape12, "shape12"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape13), R.drawable.icon_shape_shape13, "shape13"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape14), R.drawable.icon_shape_shape14, "shape14"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape15), R.drawable.icon_shape_shape15, "shape15"));
        } else if (2 == sequenceIndex) {
            // Sequence 2 adds 21 shapes, for 28 in all. At 8 per page that is 3 full pages plus 4
            // left over, so 4 pages.
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_butterfly), R.drawable.icon_shape_butterfly, "butterfly"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_cloud), R.drawable.icon_shape_cloud, "cloud"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_fire), R.drawable.icon_shape_fire, "fire"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_fried_egg), R.drawable.icon_shape_fried_egg, "fried_egg"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_milk), R.drawable.icon_shape_milk, "milk"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_mango), R.drawable.icon_shape_mango, "mango"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_sugar), R.drawable.icon_shape_sugar, "sugar"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_toast), R.drawable.icon_shape_toast, "toast"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_octagon), R.drawable.icon_shape_octagon, "octagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_lemon), R.drawable.icon_shape_lemon, "lemon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_hive), R.drawable.icon_shape_hive, "hive"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_round_rectangle), R.drawable.icon_shape_round_rectangle, "round_rectangle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_round_pentagon), R.drawable.icon_shape_round_pentagon, "round_pentagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape2), R.drawable.icon_shape_shape2, "shape2"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_heart), R.drawable.icon_shape_heart, "heart"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape3), R.drawable.icon_shape_shape3, "shape3"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape6), R.drawable.icon_shape_shape6, "shape6"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape5), R.drawable.icon_shape_shape5, "shape5"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape8), R.drawable.icon_shape_shape8, "shape8"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape9), R.drawable.icon_shape_shape9, "shape9"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape7), R.drawable.icon_shape_shape7, "shape7"));
        } else if (3 == sequenceIndex) {
            // The base seven are cleared so sequence 3 can reorder them. It ends with 21 shapes,
            // which at 8 per page gives 3 pages, the last holding 5.
            this.shapeOptions.clear();
            // Default is re-added first so index 0 still holds the "none" option that the title
            // check compares against.
            this.shapeOptions.add(new IconShapeOption("Default", R.drawable.icon_shape_none, "none"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_squircle), R.drawable.icon_shape_squircle, "squircle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_round_square), R.drawable.icon_shape_round_square, "round_square"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_square_small_corner), R.drawable.icon_shape_square_small_corner, "square_small_corner"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_circle), R.drawable.icon_shape_circle, "circle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_square), R.drawable.icon_shape_square, "square"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_teardrop), R.drawable.icon_shape_teardrop, "teardrop"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_hexagon), R.drawable.icon_shape_hexagon, "hexagon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape4), R.drawable.icon_shape_shape4, "shape4"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_stamp), R.drawable.icon_shape_stamp, "stamp"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_lemon), R.drawable.icon_shape_lemon, "lemon"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_hive), R.drawable.icon_shape_hive, "hive"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_round_rectangle), R.drawable.icon_shape_round_rectangle, "round_rectangle"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_heart), R.drawable.icon_shape_heart, "heart"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_star), R.drawable.icon_shape_star, "star"));

            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape3), R.drawable.icon_shape_shape3, "shape3"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape5), R.drawable.icon_shape_shape5, "shape5"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape7), R.drawable.icon_shape_shape7, "shape7"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape8), R.drawable.icon_shape_shape8, "shape8"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape12), R.drawable.icon_shape_shape12, "shape12"));
            this.shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_name_shape15), R.drawable.icon_shape_shape15, "shape15"));
        }

        this.pager = this.sectionView.findViewById(R.id.shape_pager);
        IconShapeStore shapeStore = this.store;
        // isPreview is set before the store is handed to the task.
        shapeStore.isPreview = true;
        new DelayedTask(shapeStore, 18).run();
        // Shapes come from the default shared preferences, unlike the stroke value above.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String savedShapes = sharedPreferences.getString("theme_icon_shape", "");
        // theme_icon_shape wins when non-empty. internal_icon_shape_group is read only as a
        // fallback, and when both are empty nothing is selected.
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
            savedShapes = sharedPreferences.getString("internal_icon_shape_group", "");
            if (!TextUtils.isEmpty(savedShapes)) {
                Iterator<IconShapeOption> iterator = this.shapeOptions.iterator();
                while (iterator.hasNext()) {
                    IconShapeOption option = iterator.next();
                    // Same matching as above. With a sequence that lists both shapes, a saved
                    // "heart;circle" yields [circle, heart]. Names with no matching option are
                    // ignored, and a repeated name adds its option only once.
                    if (java.util.Arrays.asList(savedShapes.split(";")).contains(option.shapeString)) {
                        this.selectedOptions.add(option);
                    }
                }
            }
        }

        // Recomputed now that the saved selection is loaded, replacing the earlier title text.
        if (this.titleView != null) {
            if (this.maxSelection == 1) {
                this.titleView.setText("Icon shape");
            } else {
                int selectedCount = this.selectedOptions.size();
                // Only the "Default" option selected counts as none
                if (selectedCount == 1 && this.selectedOptions.get(0) == this.shapeOptions.get(0)) {
                    selectedCount = 0;
                }

                this.titleView.setText(this.titleView.getContext().getString(R.string.icon_shape_title_count, selectedCount, this.maxSelection));
            }
        }

        // The pager adapter is handed the presenter, from which the grid pages are built.
        this.pagerAdapter = new IconShapeGridAdapter(this, context);
        this.pager.setAdapter(this.pagerAdapter);
        // The page count is the ceiling of options divided by rows times columns. For example, 7
        // base shapes with 2 rows give 7 / 8 = 0, plus 1 for the remainder, so one page.
        int pageCount = this.shapeOptions.size() / (this.rows * this.columns);
        if (this.shapeOptions.size() % (this.rows * this.columns) > 0) {
            ++pageCount;
        }

        // One indicator dot per pager page
        LinearLayout dots = (LinearLayout) this.sectionView.findViewById(R.id.page_indicator);
        // Dot size reuses two preview card dimensions: width from the container height and height
        // from the bottom layout height, both truncated to int.
        int dotWidth = (int) context.getResources().getDimension(R.dimen.section_preview_card_container_height);
        int dotHeight = (int) context.getResources().getDimension(R.dimen.section_preview_card_bottom_layout_height);

        // Adds one dot per page, each using the same drawable and a single tint color taken from
        // resources.
        for (int index = 0; index < pageCount; ++index) {
            ImageView dot = new ImageView(context);
            dots.addView(dot, new ViewGroup.LayoutParams(dotWidth, dotHeight));
            dot.setImageResource(R.drawable.page_dot);
            dot.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.page_dot_tint)));
        }

        // The callback is registered after every dot has been added, so it receives the filled
        // container.
        this.pager.registerOnPageChangeCallback(new PageIndicatorListener(dots));
        return this.sectionView;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * Nothing is released here. Views and lists stay referenced by the public fields.
     */
    @Override
    public void release() {
    }
}
