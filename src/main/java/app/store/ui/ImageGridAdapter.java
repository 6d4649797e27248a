package app.store.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldedor.launcher.R;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.util.ArrayList;

import model.WallpaperData;

/**
 * One category row of the wallpaper store's latest list: a grid of its wallpapers' thumbnails; a tap
 * opens the wallpaper on the set-wallpaper screen. LatestAdapter gives each row a cache of its own;
 * Glide's keeps the thumbnails here.
 */
public final class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public LruCache<String, Bitmap> cache;
    public ArrayList images;
    public LayoutInflater inflater;
    public boolean expanded;

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_latest_wallpaper, parent, false));
        WallpaperData data = (WallpaperData) images.get(position);
        Glide.with(context).load(data.thumbUrl).into(view);
        view.setOnClickListener(v -> WallpaperSetActivity.start(context, data));
        return view;
    }
}
