/*
 * Each page is built once: instantiateItem makes an ImageView for a position not yet in viewMap,
 * loads that slot's URL into it through Glide with a placeholder, and caches it. destroyItem only
 * detaches the view, so a later visit to that position reuses the cached page. viewMap and context
 * must be set before the pager asks for pages.
 */
package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.drawable.PlaceholderDrawable;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * The theme detail screen's preview pages: one picture per preview URL (a slot without one shows
 * the placeholder), each page made once and kept in viewMap by its position.
 */
public final class PreviewPagerAdapter extends PagerAdapter {
    public HashMap<Integer, View> viewMap;
    public Context context;
    public String[] previewUrls;
    public LinearLayout bannerLayout;

    @Override
    public int getCount() {
        // A null URL array gives no pages, so instantiateItem is never asked to index it.
        return previewUrls == null ? 0 : previewUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = viewMap.get(position);
        if (page == null) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PlaceholderDrawable placeholder = new PlaceholderDrawable(context);
            if (previewUrls[position] != null) {
                // The placeholder shows until Glide's load finishes.
                Glide.with(context).load(previewUrls[position]).placeholder(placeholder).into(image);
            } else {
                image.setImageDrawable(placeholder);
            }
            page = image;
            viewMap.put(position, page);
        }
        // A cached page is added back here after destroyItem took it out of the container.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in viewMap for the next instantiateItem at this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }
}
