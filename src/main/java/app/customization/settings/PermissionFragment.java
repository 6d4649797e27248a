/*
 * Main customization picker page: a collapsing header holding a wallpaper preview above a
 * scrolling list of sections, each supplied by a section controller factory and filtered through
 * SectionFilter. On view creation it releases any earlier controllers, creates new ones with
 * activity-scoped view models and restore state, attaches each to the page, starts a request for
 * themed icon data, and sizes the header from the screen width and aspect ratio. Applying first
 * saves a selected wallpaper if there is one; otherwise it persists the icon back, decorator,
 * stroke, shape and color choices directly. Scroll position and section state survive view
 * teardown in savedState and are read back on the next onCreateView.
 */
package app.customization.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.BuildCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.android.customization.model.color.ColorCustomizationModel;
import com.android.customization.model.color.ColorRepository;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.WallpaperApplier;
import com.android.wallpaper.module.WallpaperModuleImpl;
import com.android.wallpaper.module.WallpaperSetter;
import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.android.wallpaper.picker.WallpaperRecommendSimpleSectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.request.Request;

import app.picker2.CacheViewModel;
import app.picker2.LiveDataViewModel;
import app.picker2.Registry;
import app.picker2.SectionNavigator;
import app.picker2.Selectable;
import app.picker2.WallpaperPickerState;
import app.picker2.WallpaperPickerViewModel;
import app.iconback.IconBackRepository;
import app.iconback.IconBackSectionPresenter;
import app.decorator.picker.IconDecoratorStore;
import app.decorator.picker.ListLoader;
import app.iconshape.IconShapePresenter;
import app.iconshape.IconShapeStore;
import app.wallpaper2.WallpaperApp;
import app.widgets.SectionControllerFactory;
import app.widgets.TaskDispatcher;
import app.bitmap.GifEncoder;
import app.launcher2.SurfaceGestureListener;
import app.dispatch.TaskRunnable2;
import app.dispatch.ViewClickListener;
import app.ui.callbacks.ProgressCallback;
import app.flags.DeviceFlags;
import app.stroke.IconStrokeSettings;
import iconmask.ProviderContract;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import com.veldedor.launcher.R;

/**
 * Fragment for user to select different customization options.
 */
public class PermissionFragment extends ToolbarFragment implements SectionNavigator {
    /**
     * Added as the app bar's offset listener in onCreateView; its colors are cached in
     * onDestroyView unless hasSavedState is set.
     */
    public WallpaperSectionController sectionController;
    /**
     * applyWallpaperChanges does nothing while this is null.
     */
    public ColorSectionController colorOptionsManager;
    public IconShapePresenter strokeManager;
    public IconBackSectionPresenter themeManager;
    public ListLoader settingsManager;
    /**
     * Filled by onDestroyView and used once by the next onCreateView, which then clears it.
     */
    public Bundle savedState;
    public WallpaperPickerState wallpaperModel;
    /**
     * Live controllers for the current view; emptied whenever the view is destroyed or rebuilt.
     */
    public final ArrayList sectionControllers = new ArrayList();
    /**
     * When true, onDestroyView skips caching the wallpaper colors.
     */
    public boolean hasSavedState;
    public NestedScrollView scrollView;
    public WallpaperRecommendSectionView sectionView;
    public WallpaperRecommendSimpleSectionView simpleSectionView;
    public WallpaperSectionView selectedSection = null;

    /**
     * The panel is shown with styleIndex 0, and the real type and listener are set right after.
     * Because show commits its transaction asynchronously, both values are in place before the
     * panel's view is created.
     */
    public static void showIconEditSheet(FragmentManager fragmentManager, int type, ZoomController zoomController) {
        ZoomPanel zoomPanel = new ZoomPanel();
        zoomPanel.styleIndex = 0;
        zoomPanel.show(fragmentManager, "IconEditBottomSheet");
        zoomPanel.styleIndex = type;
        zoomPanel.listener = zoomController;
    }

    @Override
    public final void onPrepareActionBar() {
        // Controllers are visited with SidebarEditHolder only when the activity was started with
        // the settings fragment-args extra.
        Intent intent = getActivity().getIntent();
        if (intent == null || !intent.hasExtra(":settings:fragment_args_key")) {
            return;
        }
        this.sectionControllers.forEach(new SidebarEditHolder());
    }

    @Override
    public final int getToolbarId() {
        return R.id.picker_toolbar;
    }

    @Override
    public final int getToolbarColor() {
        return android.R.color.transparent;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.picker_title);
    }

    /**
     * Apply flow: it needs colorOptionsManager. With no selected wallpaper it goes straight to
     * applyIconSettings; otherwise it applies the wallpaper through a WallpaperApplier and passes
     * a TaskDispatcher in mode 6, holding this fragment and the applier, as the callback.
     */
    public final void applyWallpaperChanges() {
        if (colorOptionsManager == null) {
            return;
        }
        if (wallpaperModel == null || wallpaperModel.selectedWallpaper == null) {
            applyIconSettings();
            return;
        }
        WallpaperModuleImpl impl = (WallpaperModuleImpl) WallpaperUtils2.getInstance();
        WallpaperSetter setter = impl.getWallpaperSetter(getActivity());
        com.android.billingclient.api.b_2 preferences = impl.getPreferences(getActivity());
        WallpaperApplier applier = new WallpaperApplier(setter, preferences, null, false);
        applier.applyWallpaper(requireActivity(), getParentFragmentManager(), new TaskDispatcher(6, this, applier), false);
    }

    public final void applyIconSettings() {
        // Icon back and decorator choices are saved only when the resource flag enables those
        // sections; themeManager and settingsManager must be non-null in that case.
        if (getResources().getBoolean(R.bool.icon_back_sections_enabled)) {
            IconBackRepository iconBackRepository = IconBackRepository.getInstance(getContext());
            // Each store leaves preview mode before saving, so the choices are written as applied
            // settings.
            iconBackRepository.previewMode = false;
            iconBackRepository.saveOptions(this.themeManager.selectedOptions, new SectionControllerFactory());
            IconDecoratorStore decoratorStore = IconDecoratorStore.getInstance(getContext());
            decoratorStore.previewMode = false;
            decoratorStore.saveOptions(this.settingsManager.selectedOptions, new GifEncoder());
        }

        IconStrokeSettings settings = IconStrokeSettings.getInstance(getContext());
        settings.preview = false;
        IconStrokeOption previewIconShapeOption = this.strokeManager.strokeOption;
        // The stroke option is serialized to JSON and written as the "name" value through the
        // provider's content URI.
        String json = new Gson().toJson(previewIconShapeOption);
        // preview was just set to false, so this update always targets "icon_stroke_name".
        boolean isPreview = settings.preview;
        ProviderContract provider = settings.provider;
        ContentResolver contentResolver = provider.context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("name", json);
        contentResolver.update(provider.settings.getUri(isPreview ? "icon_stroke_name_preview" : "icon_stroke_name"), values, null, null);
        IconShapeStore iconShapeStore = IconShapeStore.getInstance(getContext());
        iconShapeStore.isPreview = false;
        iconShapeStore.saveIconShapes(this.strokeManager.selectedOptions, new SurfaceGestureListener());
        Context context2 = getActivity();
        // Creates the shared color model from the application context on first use, and reuses it
        // after that.
        if (ColorCustomizationModel.instance == null) {
            Context applicationContext = context2.getApplicationContext();
            ColorCustomizationModel.instance = new ColorCustomizationModel(applicationContext, new ColorRepository(applicationContext, applicationContext.getPackageName()), applicationContext.getContentResolver());
        }
        ColorCustomizationModel colorCustomizationModel = ColorCustomizationModel.instance;
        colorCustomizationModel.isPreview = false;
        ArrayList arrayList = this.colorOptionsManager.getPageItems();
        // Color pages are applied on the model's executor, with ProgressCallback in mode 15 tied
        // to this fragment.
        ColorCustomizationModel.executor.submit(new TaskRunnable2(colorCustomizationModel, arrayList, 1, new ProgressCallback(this, 15)));
    }

    /**
     * Keeps only the sections that SectionFilter accepts for this fragment, in their original
     * order.
     */
    public List filterVisible(List list) {
        return (List) list.stream().filter(new SectionFilter(this)).collect(Collectors.toList());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.customization_picker_page, viewGroup, false);
        Context context;
        ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(R.id.picker_preview_container);
        // Clears the preview container before inflating the preview content into it.
        if (viewGroup2 != null) {
            viewGroup2.removeAllViews();
        }
        LayoutInflater.from(inflate.getContext()).inflate(R.layout.picker_preview_content, viewGroup2);
        Intent intent = getActivity().getIntent();
        // When launched from settings or carrying settings fragment args, the toolbar is set up in
        // selection mode without an apply menu. Otherwise it gets an apply menu item whose action
        // view handles clicks through ViewClickListener in mode 20.
        if ((intent != null && TextUtils.equals("app_launched_settings", intent.getStringExtra("com.android.wallpaper.LAUNCH_SOURCE"))) || (intent != null && intent.hasExtra(":settings:fragment_args_key"))) {
            context = getActivity();
            if (BuildCompat.isAtLeastT()) {
                String string = Settings.Global.getString(context.getContentResolver(), "settings_hide_second_layer_page_navigate_up_button_in_two_pane");
                if (!TextUtils.isEmpty(string)) {
                    Boolean.parseBoolean(string);
                }
            }
            initToolbar(inflate, true);
        } else {
            initToolbar(inflate, false);
            inflateToolbarMenu(R.menu.picker_apply_menu);
            MenuItem findItem = mToolbar.getMenu().findItem(R.id.picker_apply_menu_item);
            findItem.getActionView().setOnClickListener(new ViewClickListener(this, 20));
        }
        ViewGroup viewGroup3 = (ViewGroup) inflate.findViewById(R.id.section_list);
        // ItemViewHolder handles window insets for the section list.
        viewGroup3.setOnApplyWindowInsetsListener(new ItemViewHolder());
        this.scrollView = (NestedScrollView) inflate.findViewById(R.id.picker_scroll_view);
        // Card style adds dividers between sections and gives the preview card a fixed background
        // color.
        if (getActivity().getResources().getBoolean(R.bool.picker_card_style)) {
            LinearLayout linearLayout = (LinearLayout) viewGroup3;
            linearLayout.setDividerDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.section_divider, null));
            ViewGroup viewGroup4 = (ViewGroup) inflate.findViewById(R.id.picker_preview_container);
            if (viewGroup4 instanceof CardView) {
                ((CardView) viewGroup4).setCardBackgroundColor(-789506);
            }
        }
        // A bundle saved at view teardown takes priority over the framework's bundle and is used
        // only once.
        Bundle bundle2 = this.savedState;
        if (bundle2 != null) {
            this.savedState = null;
            bundle = bundle2;
        }
        View findViewById = inflate.findViewById(R.id.picker_preview_container);
        if (findViewById != null) {
            // The preview starts invisible and is handed to SectionAttacher with the other views.
            findViewById.setVisibility(View.INVISIBLE);
        }
        // Controllers from an earlier view are released through PageViewHolder before new ones are
        // made, so two sets are never live together.
        this.sectionControllers.forEach(new PageViewHolder());
        this.sectionControllers.clear();
        // These view models are activity-scoped, so they are shared by everything scoped to the
        // same activity.
        WallpaperPickerViewModel wallpaperPickerViewModel = new ViewModelProvider(getActivity()).get(WallpaperPickerViewModel.class);
        LiveDataViewModel liveDataViewModel = new ViewModelProvider(getActivity()).get(LiveDataViewModel.class);
        CacheViewModel cacheViewModel = new ViewModelProvider(getActivity()).get(CacheViewModel.class);
        // The host activity must implement both Registry and Selectable, or these casts
        // throw.
        this.sectionControllers.addAll(filterVisible(WallpaperUtils2.getInstance().getSectionControllerFactory().createSectionControllers(getActivity(), getViewLifecycleOwner(), wallpaperPickerViewModel, liveDataViewModel, cacheViewModel, (Registry) getActivity(), (Selectable) getActivity(), this, bundle)));
        Context context2 = getContext();
        String appUrl = WallpaperApp.BASE_URL;
        // Starts a request for themed icon data; HideAppsChangeTask receives the result together
        // with the cache view model.
        Request.Companion.newRetrofitReqData(context2, appUrl, "themed_icon", "themed_icon", new HideAppsChangeTask(cacheViewModel), TypeToken.get(IconMarkBean.class).getType());
        // Attaches each remaining controller to the section list, with access to the preview
        // container and the page root.
        this.sectionControllers.forEach(new SectionAttacher(this, findViewById, inflate, viewGroup3));
        // Deferred until the scroll view is laid out; it gets the same bundle that may hold
        // SCROLL_POSITION_Y.
        this.scrollView.post(new androidx.window.layout.adapter.sidecar.b_2(8, this, bundle));

        Point size = TaskDispatcher.getInstance().getScreenSize(requireActivity().getWindowManager().getDefaultDisplay());
        float aspectRatio = TaskDispatcher.getInstance().getAspectRatio(getContext());
        int defaultSize = WallpaperSectionView.defaultSize;
        // Header height is 64 dp plus half the available width times the aspect ratio. For
        // example, a 1080 px screen, 48 px of margins, a ratio of 2.0 and 64 dp = 168 px give
        // width 1032, half 516, and height 168 + 1032 = 1200.
        int availableWidth = (int) (size.x - getResources().getDimension(R.dimen.section_horizontal_margin));
        float width = availableWidth;
        float halfWidth = 0.5f * width;
        int headerHeight = (int) (DeviceFlags.dpToPx(64.0f, getResources().getDisplayMetrics()) + (halfWidth * aspectRatio));

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) inflate.findViewById(R.id.collapsing_toolbar);
        ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
        layoutParams.height = headerHeight;
        // The scrim appears once the visible header height falls to half the available width.
        collapsingToolbarLayout.setScrimVisibleHeightTrigger((int) halfWidth);
        boolean available = getContext().getResources().getBoolean(R.bool.wallpaper_section_no_top_padding);
        // Without top padding, the 64 dp toolbar allowance is removed, the toolbar is hidden, and
        // a separate apply button with the same click handling is shown.
        if (available) {
            layoutParams.height = headerHeight - DeviceFlags.dpToPx(64.0f, getResources().getDisplayMetrics());
            View findViewById2 = inflate.findViewById(R.id.picker_toolbar);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
            collapsingToolbarLayout.setOnApplyWindowInsetsListener(new CollapsingToolbarInsetsListener());
            View findViewById3 = inflate.findViewById(R.id.picker_header_title);
            if (findViewById3 != null) {
                findViewById3.setOnApplyWindowInsetsListener(new SectionInsetsListener(this));
            }
            View findViewById4 = inflate.findViewById(R.id.picker_apply_button);
            if (findViewById4 != null) {
                findViewById4.setVisibility(View.VISIBLE);
                findViewById4.setOnClickListener(new ViewClickListener(this, 20));
            }
        }
        final AppBarLayout appBarLayout = (AppBarLayout) inflate.findViewById(R.id.picker_app_bar);
        appBarLayout.addOnOffsetChangedListener(this.sectionController);
        // Starts collapsed, with no animation.
        appBarLayout.setExpanded(false, false);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // A fresh bundle replaces any unused saved state; it gets the scroll position and each
        // controller's state before the controllers are released.
        Bundle savedInstance = new Bundle();
        this.savedState = savedInstance;
        if (this.scrollView != null) {
            savedInstance.putInt("SCROLL_POSITION_Y", this.scrollView.getScrollY());
        }
        this.sectionControllers.forEach(new StateConsumer(this.savedState, 0));
        this.sectionControllers.forEach(new PageViewHolder());
        this.sectionControllers.clear();
        // Colors are cached globally only when hasSavedState is false and the controller has a
        // color wrap.
        if (!this.hasSavedState) {
            WallpaperSectionController wallpaperSectionController = this.sectionController;
            if (wallpaperSectionController != null && wallpaperSectionController.colorWrap != null) {
                WallpaperColorWrap.cachedColors = wallpaperSectionController.colorWrap;
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (this.scrollView != null) {
            bundle.putInt("SCROLL_POSITION_Y", this.scrollView.getScrollY());
        }
        // Writes the same state into the framework bundle, but keeps the controllers alive.
        this.sectionControllers.forEach(new StateConsumer(bundle, 0));
        super.onSaveInstanceState(bundle);
    }

    /**
     * Replaces the activity's fragment container and adds the change to the back stack, then runs
     * it at once so the new fragment is in place when this returns.
     */
    public final void showFragment(final ToolbarFragment fragment) {
        final FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        supportFragmentManager.executePendingTransactions();
    }

    /**
     * Builds the page's sections again (a permission they wait for was granted): the view is made
     * anew, keeping the scroll position and the sections' state as onDestroyView saves them.
     */
    public final void refresh() {
        // Skipped while not added, since getParentFragmentManager would throw.
        if (!isAdded()) {
            return;
        }
        // commitNow finishes the detach before the attach starts, so the old view is fully gone
        // before it is built again.
        getParentFragmentManager().beginTransaction().detach(this).commitNow();
        getParentFragmentManager().beginTransaction().attach(this).commitNow();
    }
}
