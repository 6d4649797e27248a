/*
 * Builds the icon-mask picker section. createSectionView inflates the section and fills the option
 * list with a default entry plus three shapes picked by a boolean resource. It then sets up a
 * ViewPager2 whose pages each show up to rows × columns = 8 options, with one indicator dot per
 * page. The adapters and the item decoration read options, selectedOptions and sectionView from
 * this object, so createSectionView must run before any page binds or scheduleRefresh is called.
 * scheduleRefresh debounces a delayed refresh posted on the section view.
 */
package iconmask;


import com.veldedor.launcher.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.picker.mask.IconMaskSectionView;
import com.android.wallpaper.picker.SectionView;

import java.util.ArrayList;

import app.task.callbacks.DispatchingCallback;
import app.dispatch.DispatchRunnable2;
import app.iconback.IconBackRepository;
import app.picker2.LiveDataViewModel;
import app.picker2.SectionController;

public final class IconMaskLoader implements SectionController {

    /**
     * Shared with the adapters; the option for slot p on page k sits at index k*8 + p.
     */
    public final ArrayList options = new ArrayList();
    /**
     * Read by MaskOptionAdapter to mark selected cells; scheduleRefresh posts only while this list
     * is non-empty.
     */
    public final ArrayList selectedOptions = new ArrayList();
    public final AppCompatActivity activity;
    public final IconBackRepository callback;
    public final IconMaskRepository loader;
    public final LiveDataViewModel dataSource;
    public final DispatchingCallback refreshTask;
    /**
     * rows*columns = 8 options per page; columns is also the grid span and part of the divisor in
     * page counts.
     */
    public final int rows = 2;
    public final int columns = 4;

    public ImageView previewView;
    public ViewPager2 pager;
    public IconMaskSectionView sectionView;
    /**
     * The last posted refresh, kept so the next call can cancel it.
     */
    public DispatchRunnable2 pendingRefresh;

    public IconMaskLoader(FragmentActivity activity, IconBackRepository callback, IconMaskRepository loader, LiveDataViewModel dataSource) {
        this.activity = (AppCompatActivity) activity;
        this.callback = callback;
        this.loader = loader;
        this.dataSource = dataSource;

        refreshTask = new DispatchingCallback(this, 19);
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public SectionView createSectionView(Context context) {
        // Stored because the adapters and the item decoration use its horizontal padding to size
        // cells.
        this.sectionView = (IconMaskSectionView) LayoutInflater.from(context).inflate(R.layout.icon_mask_section_view, null);
        Resources resources = context.getResources();

        options.add(new IconMaskOption("Default Shape", R.drawable.icon_shape_none, "none"));
        // Either branch adds three options, giving four in total, which fits on a single page.
        if (context.getResources().getBoolean(R.bool.icon_mask_without_permission)) {
            options.add(new IconMaskOption("Big", R.drawable.icon_mask_big, "icon_back_colorful_mask"));
            options.add(new IconMaskOption("Medium", R.drawable.icon_mask_medium, "icon_back_spirograph_mask"));
            options.add(new IconMaskOption("Small", R.drawable.icon_mask_small, "iconback_bird_mask"));
        } else {
            options.add(new IconMaskOption(resources.getString(R.string.icon_shape_name_square), R.drawable.icon_mask_colorful, "icon_back_colorful_mask"));
            options.add(new IconMaskOption(resources.getString(R.string.icon_shape_name_circle), R.drawable.icon_mask_bird, "iconback_bird_mask"));
            options.add(new IconMaskOption(resources.getString(R.string.icon_shape_name_squircle), R.drawable.icon_mask_purecolor, "iconback_purecolor_mask"));
        }

        pager = sectionView.findViewById(R.id.delegate_toolbar_image_icon_indicator);
        MaskPagerAdapter adapter = new MaskPagerAdapter(this, context);
        pager.setAdapter(adapter);

        // Ceiling division, matching MaskPagerAdapter.getItemCount so the dots match the pages: 4
        // options give 0 plus 1 = 1 page, 16 give 2, and 17 give 3.
        int count = options.size() / (columns * rows);
        if (options.size() % (columns * rows) > 0) {
            count++;
        }

        LinearLayout indicatorLayout = sectionView.findViewById(R.id.delegate_toolbar_image_icon_public);
        int indicatorWidth = (int) context.getResources().getDimension(R.dimen.section_preview_card_container_height);
        int indicatorHeight = (int) context.getResources().getDimension(R.dimen.section_preview_card_bottom_layout_height);

        // Every dot gets the same tint; PageIndicatorListener later marks the current one by
        // selection state and alpha.
        for (int i = 0; i < count; i++) {
            ImageView indicatorView = new ImageView(context);
            indicatorLayout.addView(indicatorView, new ViewGroup.LayoutParams(indicatorWidth, indicatorHeight));
            indicatorView.setImageResource(R.drawable.page_dot);
            indicatorView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.page_dot_tint)));
        }

        pager.registerOnPageChangeCallback(new PageIndicatorListener(indicatorLayout));
        return sectionView;
    }

    public static void scheduleRefresh(IconMaskLoader section) {
        // Cancelling first means several quick calls lead to one refresh, 100 ms after the last
        // call; with an empty selection the old refresh is cancelled and nothing new is posted.
        if (section.pendingRefresh != null) {
            section.sectionView.removeCallbacks(section.pendingRefresh);
        }

        if (section.selectedOptions.size() > 0) {
            section.pendingRefresh = new DispatchRunnable2(section, 10);
            section.sectionView.postDelayed(section.pendingRefresh, 100L);
        }
    }

    /**
     * The remaining lifecycle hooks do nothing, so no picker state is written to the
     * saved-instance bundle.
     */
    @Override
    public void release() {
    }

    @Override
    public void onBind() {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }
}
