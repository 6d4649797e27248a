/*
 * Drives the icon-back picker section. It builds the section view with a ViewPager2 of option
 * pages and a row of page dots, then observes a LiveData of nodes from the cache view model. When
 * that data changes, it rebuilds allOptions, the dots and the pages. Choices live in
 * selectedOption for row taps and selectedOptions for cell taps; the click listeners change them
 * and applySelection saves them through the repository. createSectionView reads allOptions,
 * itemsPerPage, viewModel, lifecycleOwner and repository, so these must be set before it runs.
 */
package app.iconback;


import app.ui.callbacks.ProgressCallback;
import com.veldedor.launcher.R;
import app.dispatch.DelayedTask;
import app.picker2.CacheViewModel;
import app.picker2.LiveDataViewModel;
import app.picker2.SectionController;
import app.task.CallbackAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.picker.iconback.IconBackSectionView;
import com.android.wallpaper.module.ItemPredicate;
import com.android.wallpaper.module.WallpaperBitmapTask;
import com.android.wallpaper.picker.SectionView;


import java.util.ArrayList;

public final class IconBackSectionPresenter implements SectionController, Observer {
    public Activity activity;
    public Context context;
    public LifecycleOwner lifecycleOwner;
    public IconBackRepository repository;
    public LiveDataViewModel stateHolder;

    /**
     * Filled by IconBackOptionMapper in onChanged; the pager reads it from page * itemsPerPage
     * onward.
     */
    public ArrayList allOptions;
    public IconBackOption selectedOption;

    /**
     * Shared with both click listeners, which add, remove or clear entries before each save.
     */
    public ArrayList selectedOptions;
    public ViewPager2 viewPager;
    public IconBackPagerAdapter pageAdapter;
    public CacheViewModel viewModel;
    public CallbackAdapter optionHelper;

    public TextView countText;
    public IconBackSectionView sectionView;
    /**
     * Options per page: the adapter shows three rows when this is 3, and two rows with the bottom
     * row gone for any other value.
     */
    public int itemsPerPage;

    public static void applySelection(IconBackSectionPresenter presenter) {
        ArrayList selectedOptions = presenter.selectedOptions;
        // A null list skips the save. An empty list is still saved, as an empty JSON array.
        if (selectedOptions != null) {
            ProgressCallback handler = new ProgressCallback(presenter, 11);
            IconBackRepository repo = presenter.repository;
            repo.saveOptions(selectedOptions, handler);
        }
    }

    @Override
    public final SectionView createSectionView(Context ctx) {
        // Inflate the section view
        IconBackSectionView inflated = (IconBackSectionView) LayoutInflater.from(ctx)
                .inflate(R.layout.icon_pack_section, null);
        sectionView = inflated;

        // Text view showing the selection count
        TextView countView = (TextView) inflated.findViewById(R.id.len);
        countText = countView;

        // The count shows only when more than one choice is allowed and multi-select is on;
        // otherwise the text view keeps its layout text.
        if (ctx.getResources().getInteger(R.integer.icon_back_max_selected) > 1) {

            // set only when multi selection is supported
            if (ctx.getResources().getBoolean(R.bool.icon_multi_select)) {
                countText.setText(ctx.getResources().getString(R.string.icon_shape_selected_count,
                        selectedOptions.size(),
                        ctx.getResources().getInteger(R.integer.icon_back_max_selected)));
            }
        }

        ViewPager2 pager = (ViewPager2) inflated.findViewById(R.id.pager);
        viewPager = pager;

        ((MutableLiveData) viewModel.lazyValue.getValue()).observe(lifecycleOwner, this);

        IconBackPagerAdapter adapter = new IconBackPagerAdapter(this);
        pageAdapter = adapter;
        pager.setAdapter(adapter);

        // Same ceiling as the adapter's getItemCount, giving one dot per page: 5 options at 2 per
        // page makes 3 dots.
        int pageCount = allOptions.size() / itemsPerPage +
                (allOptions.size() % itemsPerPage > 0 ? 1 : 0);

        // Draw indicator dots
        LinearLayout indicators = (LinearLayout) sectionView.findViewById(R.id.tabs_layout);
        int dotWidth = (int) ctx.getResources().getDimension(R.dimen.section_preview_card_container_height);
        int dotHeight = (int) ctx.getResources().getDimension(R.dimen.section_preview_card_bottom_layout_height);
        // Old dots are removed first so that repeated calls do not stack dots.
        indicators.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(ctx);
            indicators.addView(dot, new ViewGroup.LayoutParams(dotWidth, dotHeight));

            dot.setImageResource(R.drawable.insta_tabs_thumb);
            dot.setImageTintList(ColorStateList.valueOf(ctx.getResources().getColor(R.color.gray_background)));
        }

        // Switch the repository to preview mode and run its task
        IconBackRepository repository = this.repository;
        // Preview mode is set before the delayed task runs, so every save from here on writes the
        // preview key.
        repository.previewMode = true;
        new DelayedTask(repository, 17).run();

        // Registered only after the dots exist, since the listener walks the layout's children.
        Object listener = new PageIndicatorListener(indicators);
        pager.registerOnPageChangeCallback((ViewPager2.OnPageChangeCallback) listener);

        ArrayList selectedOptions = this.selectedOptions;
        if (com.bumptech.glide.d.isNotEmptyCollection(selectedOptions)) {
            IconBackOption option = (IconBackOption) selectedOptions.get(0);
            // Turns to the page of the first option whose backTitle matches the first saved
            // choice; index 7 at 3 per page is page 2.
            for (int i = 0; i < allOptions.size(); i++) {
                if (TextUtils.equals(option.backTitle, ((IconBackOption) allOptions.get(i)).backTitle)) {
                    int page = i / itemsPerPage;
                    if (page < pageCount) {
                        viewPager.setCurrentItem(page);
                        // Pager is now on the page of the selected option
                        break;
                    }
                }
            }
        }

        return inflated;
    }

    @Override
    public final boolean isAvailable(Context context) {
        // The section is offered in every context.
        return true;
    }

    @Override
    public final void onBind() {

    }

    @Override
    public final void onChanged(Object value) {
        ArrayList list = (ArrayList) value;
        // Emptied before the mapper refills it, so the new stream replaces the old options instead
        // of adding to them.
        allOptions.clear();
        list.stream()
                .filter(new ItemPredicate(3))
                .forEach(new IconBackOptionMapper(this));


        androidx.activity.result.a_2 option = new androidx.activity.result.a_2(this, 4);
        IconBackRepository repository = this.repository;
        // Submitted to the repository's single-thread executor, so it runs off the calling thread.
        WallpaperBitmapTask task = new WallpaperBitmapTask(6, repository, option);
        IconBackRepository.executor.submit(task);

        // Dots are rebuilt because the option count may differ from when the view was created.
        int newPageCount = allOptions.size() / itemsPerPage + (allOptions.size() % itemsPerPage > 0 ? 1 : 0);
        LinearLayout layout = (LinearLayout) sectionView.findViewById(R.id.tabs_layout);
        Context context = this.context;
        int v = (int) context.getResources().getDimension(R.dimen.section_preview_card_container_height);
        int v2 = (int) context.getResources().getDimension(R.dimen.section_preview_card_bottom_layout_height);
        layout.removeAllViews();
        for (int i = 0; i < newPageCount; ++i) {
            ImageView imageView = new ImageView(context);
            layout.addView(imageView, new ViewGroup.LayoutParams(v, v2));
            imageView.setImageResource(R.drawable.page_dot);
            imageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.page_dot_tint)));
        }
        // the new dots mark the page on show, as the pager's listener marks them on a turn
        new PageIndicatorListener(layout).onPageSelected(viewPager.getCurrentItem());

        // Observation starts in createSectionView before the adapter is made, so this can run
        // while pageAdapter is still null.
        if (pageAdapter != null) pageAdapter.notifyDataSetChanged();


        // Show the selection count when multiple selection is enabled
        if (context.getResources().getInteger(R.integer.icon_back_max_selected) > 1) {
            if (context.getResources().getBoolean(R.bool.icon_multi_select)) {
                int countToShow = this.selectedOptions.size();

                // A lone selection of the first option counts as none
                if (countToShow == 1 && !allOptions.isEmpty() && selectedOptions.get(0) == allOptions.get(0)) {
                    // The check is by reference, so it never matches a copy added by a cell tap,
                    // only the very object held in allOptions.
                    countToShow = 0;
                }
                countText.setText(context.getResources().getString(R.string.icon_shape_selected_count,
                        countToShow,
                        context.getResources().getInteger(R.integer.icon_back_max_selected)));
            }
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public final void release() {

    }

}
