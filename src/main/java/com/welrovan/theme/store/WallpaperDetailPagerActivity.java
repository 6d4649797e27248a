package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.welrovan.theme.R;

import java.util.ArrayList;
import java.util.List;

import app.shape.preview.WallpaperDetailFragment;
import app.store.ui.WallpaperDetailPageListener;
import model.WallpaperData;

/**
 * A store wallpaper in full: the picture on top and its detail page (WallpaperDetailFragment: likes, name,
 * related wallpapers) below, one page per wallpaper, the two pagers swiped together. WallpaperUtils2.openWallpaper
 * opens it for one wallpaper ("extra_bean"), startActivity for a list from a position; a tap on the picture opens
 * WallpaperSetActivity for it.
 */
public class WallpaperDetailPagerActivity extends AppCompatActivity {
    public static final int DEFAULT_OFFSET = 0;

    /** Kotlin callers read the constant through the companion, as they would on a Kotlin screen. */
    public static final class Companion {
        public static final int DEFAULT_OFFSET = WallpaperDetailPagerActivity.DEFAULT_OFFSET;
    }

    public final ArrayList<WallpaperData> beans = new ArrayList<>();
    public ViewPager2 pager;
    public ViewPager2 bottomPager;
    /** The display's metrics, and how far the picture pager is scrolled in pixels (WallpaperDetailPageListener). */
    public DisplayMetrics dm;
    public int scrollOffset;

    /** Opens the pager on the list at position; the flag is the caller's and is not read here. */
    public static void startActivity(Activity activity, List<WallpaperData> beans, int position, boolean fromSearch) {
        Intent intent = new Intent(activity, WallpaperDetailPagerActivity.class);
        intent.putExtra("extra_beans", new ArrayList<>(beans));
        intent.putExtra("extra_position", position);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_detail_pager_activity);
        Intent intent = getIntent();
        WallpaperData bean = (WallpaperData) intent.getSerializableExtra("extra_bean");
        if (bean != null) {
            beans.add(bean);
        } else if (intent.getSerializableExtra("extra_beans") != null) {
            beans.addAll((ArrayList<WallpaperData>) intent.getSerializableExtra("extra_beans"));
        }
        dm = getResources().getDisplayMetrics();
        pager = findViewById(R.id.wallpaper_detail_pager);
        bottomPager = findViewById(R.id.wallpaper_detail_bottom_pager);
        pager.setAdapter(new PictureAdapter());
        bottomPager.setAdapter(new DetailAdapter(this));
        pager.registerOnPageChangeCallback(new WallpaperDetailPageListener(this));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                syncPages(position);
            }
        });
        bottomPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                syncPages(position);
            }
        });
        syncPages(Math.max(0, Math.min(intent.getIntExtra("extra_position", 0), beans.size() - 1)));
    }

    /** Both pagers show the wallpaper at position. */
    public void syncPages(int position) {
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position, false);
        }
        if (bottomPager.getCurrentItem() != position) {
            bottomPager.setCurrentItem(position, false);
        }
    }

    /** The wallpapers' pictures. */
    final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WallpaperData data = beans.get(position);
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image).load(data.url != null ? data.url : data.thumbUrl).into(image);
            image.setOnClickListener(v -> WallpaperSetActivity.start(WallpaperDetailPagerActivity.this, data));
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }
    }

    /** One WallpaperDetailFragment per wallpaper, handed it as "wallpaper_data". */
    final class DetailAdapter extends FragmentStateAdapter {
        DetailAdapter(AppCompatActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            WallpaperDetailFragment fragment = new WallpaperDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("wallpaper_data", beans.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }
    }
}
