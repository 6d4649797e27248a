/*
 * ViewPager adapter with one page per entry in data. Each page is inflated, padded, added to the
 * container and returned as its own key, and Glide loads data[i] into its ImageView through a
 * WallpaperImageTarget. data, context and hashMap must be set before the pager uses the adapter.
 */
package app.wallpaper3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.imaging.support.DeviceUtils;

import java.util.HashMap;

public final class WallpaperPreviewPagerAdapter extends PagerAdapter {
    public String[] data;
    public HashMap hashMap;
    public View mCurrentView;
    public Context context;

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
        // Drops whatever hashMap holds for this position; the map is keyed by the boxed page
        // index.
        this.hashMap.remove(Integer.valueOf(i));
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.data.length;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every page is destroyed and
        // rebuilt.
        return -2;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        Context context = this.context;
        // Inflated without a parent, then attached with addView below.
        View view = View.inflate(context, 2131558826, null);
        ImageView imageView = (ImageView) view.findViewById(2131362484);
        // Insets of 7, 41, 7 and 0 dp on left, top, right and bottom, converted to pixels for the
        // device.
        imageView.setPadding(DeviceUtils.dpToPx(context, 7.0f), DeviceUtils.dpToPx(context, 41.0f), DeviceUtils.dpToPx(context, 7.0f), DeviceUtils.dpToPx(context, 0.0f));
        RequestBuilder requestBuilder = Glide.with(view).load(this.data[i]);
        WallpaperImageTarget wallpaperImageTarget = new WallpaperImageTarget(this, imageView, i, viewGroup);
        requestBuilder.into(wallpaperImageTarget);
        viewGroup.addView(view);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        // Pages are their own keys, so identity is the whole test.
        return view == obj;
    }
}
