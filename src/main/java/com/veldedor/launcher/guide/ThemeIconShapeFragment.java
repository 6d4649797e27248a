/*
 * Builds the icon-shape step of the guide. It sizes a theme image from the screen and shows sample
 * icons below it, plus a five-column grid of shape choices. A shape tap in ShapeAdapter updates
 * selectPosition and preferences. schedulePreviewUpdate then posts a PreviewUpdateRunnable to a
 * private handler thread, which rewrites the bitmaps in infos that PreviewAdapter shows. The
 * static accessors give those helpers access to private state. setThemeInfo must run before
 * onCreateView, or only the themeSelectGoto listener is set.
 */
package com.veldedor.launcher.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldedor.launcher.R;
import com.veldedor.launcher.ShortcutInfo;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.databinding.ThemeIconShapeLayoutBinding;

import iconshape.IconShapeHelper;
import prefs.PrefsHelper;

import java.util.ArrayList;

public class ThemeIconShapeFragment extends Fragment {
    /**
     * Colors read only by the wallpaper-adapter branch of a preview rebuild; being static, every
     * instance shares them.
     */
    public static int sColorBg;
    public static int sColorFg;
    PreviewAdapter adapter;
    private ThemeIconShapeLayoutBinding binding;
    private IconShapeHelper iconShapeHelper;
    private ThemeSelectFragment$ThemeInfo info;
    /**
     * Theme image size in pixels, set in onCreateView; both stay 0 if there is no context then,
     * and itemWidth drives the cell size in both adapters.
     */
    int itemHeight;
    int itemWidth;
    /**
     * Handler on mThread's looper, so rebuilds run one at a time, off the main thread.
     */
    private Handler mHandler;
    private HandlerThread mThread;
    /**
     * Shape names and picker drawables, read by ShapeAdapter at the same index; name order is the
     * grid order.
     */
    private final ArrayList<String> shapeList = new ArrayList<>();
    private final ArrayList<Integer> shapeIconList = new ArrayList<>();
    /**
     * Unshaped originals and the displayed ShortcutInfo entries, appended in matching pairs.
     */
    private final ArrayList<Bitmap> sourceBitmaps = new ArrayList<>();
    final ArrayList<ShortcutInfo> infos = new ArrayList<>();
    /**
     * Grid index of the highlighted shape; 0 matches squircle, the shape onCreateView applies.
     */
    private int selectPosition = 0;
    // true while the preview icons are being regenerated; shape clicks are ignored meanwhile
    private boolean change = false;

    /**
     * The list getters below return the live lists, not copies, so the adapters and the runnable
     * see each change.
     */
    public static ThemeIconShapeLayoutBinding getBinding(ThemeIconShapeFragment fragment) {
        return fragment.binding;
    }

    public static boolean isChange(ThemeIconShapeFragment fragment) {
        return fragment.change;
    }

    public static IconShapeHelper getIconShapeHelper(ThemeIconShapeFragment fragment) {
        return fragment.iconShapeHelper;
    }

    public static ThemeSelectFragment$ThemeInfo getInfo(ThemeIconShapeFragment fragment) {
        return fragment.info;
    }

    public static int getSelectPosition(ThemeIconShapeFragment fragment) {
        return fragment.selectPosition;
    }

    public static ArrayList getShapeIconList(ThemeIconShapeFragment fragment) {
        return fragment.shapeIconList;
    }

    public static ArrayList getShapeList(ThemeIconShapeFragment fragment) {
        return fragment.shapeList;
    }

    public static ArrayList getSourceBitmaps(ThemeIconShapeFragment fragment) {
        return fragment.sourceBitmaps;
    }

    public static void setChange(ThemeIconShapeFragment fragment, boolean change) {
        fragment.change = change;
    }

    public static void setSelectPosition(ThemeIconShapeFragment fragment, int selectPosition) {
        fragment.selectPosition = selectPosition;
    }

    /**
     * Pending rebuilds are cancelled before posting, so taps within 100 ms collapse into a single
     * run. mHandler exists only after onCreateView.
     */
    public static void schedulePreviewUpdate(ThemeIconShapeFragment fragment) {
        fragment.mHandler.removeCallbacksAndMessages(null);
        fragment.mHandler.postDelayed(new PreviewUpdateRunnable(fragment), 100L);
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int pxFromDp;
        this.binding = (ThemeIconShapeLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.theme_icon_shape_layout, viewGroup, false);
        if (getContext() != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Factor of the shorter screen side. It is 0.6 by default, or 0.5 when the longer side
            // is under 2000 px, where two margins are also halved. On tablets it is 0.55, which
            // overrides the small-screen value.
            float f = 0.6f;
            if (Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) < 2000) {
                ((ViewGroup.MarginLayoutParams) this.binding.themeSelectGoto.getLayoutParams()).bottomMargin /= 2;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.binding.changeIconShape.getLayoutParams();
                marginLayoutParams.topMargin /= 2;
                this.binding.changeIconShape.setLayoutParams(marginLayoutParams);
                f = 0.5f;
            }
            if (getResources().getBoolean(R.bool.is_likely_tablet)) {
                f = 0.55f;
            }
            // Orientation 2 is landscape: width is 30% of the shorter side and height about 16:9
            // plus 64 dp, e.g. shorter side 1080 gives 324 px wide and (int)(575.7 + 64 dp in px)
            // tall.
            if (getResources().getConfiguration().orientation == 2) {
                int min = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.3f);
                this.itemWidth = min;
                pxFromDp = (int) ((min * 1.777f) + Utilities.pxFromDp(64.0f, getResources().getDisplayMetrics()));
            } else {
                // E.g. a 1080 × 2400 phone that is not a tablet keeps 0.6, so itemWidth is 648 and
                // itemHeight (int)(648 × 1.77) = 1146.
                this.itemWidth = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * f);
                pxFromDp = (int) (this.itemWidth * 1.77f);
            }
            this.itemHeight = pxFromDp;
        }
        PrefsHelper.getInstance(getActivity()).putBoolean(PrefsHelper.getPrefsName(getActivity()), "use_icon_shape", true);
        this.iconShapeHelper = new IconShapeHelper(getActivity(), Utilities.sIconTextureWidth);
        // A new thread is started on every view creation and quit in onDestroyView.
        HandlerThread handlerThread = new HandlerThread("iconShapePreview");
        this.mThread = handlerThread;
        handlerThread.start();
        this.mHandler = new Handler(this.mThread.getLooper());
        // Position 0 is squircle, applied below; positions 2 and 4 (square_small_corner, square)
        // are the ones ShapeAdapter scrolls on.
        ArrayList<String> arrayList = this.shapeList;
        arrayList.add("squircle");
        arrayList.add("round_square");
        arrayList.add("square_small_corner");
        arrayList.add("circle");
        arrayList.add("square");
        arrayList.add("teardrop");
        arrayList.add("heart");
        arrayList.add("shape15");
        arrayList.add("star");
        arrayList.add("hive");
        ArrayList<Integer> arrayList2 = this.shapeIconList;
        com.google.android.gms.ads.internal.client.a_2.q(2131231634, 2131231509, 2131231653, 2131231564, arrayList2);
        com.google.android.gms.ads.internal.client.a_2.q(2131231630, 2131231649, 2131231604, 2131231530, arrayList2);
        arrayList2.add(Integer.valueOf(R.drawable.ic_shape_hive));
        arrayList2.add(Integer.valueOf(R.drawable.ic_shape_star));
        // With no theme info, the image, preview row and shape grid get no sizes or adapters and
        // no rebuild is posted.
        if (this.info == null) {
            this.binding.themeSelectGoto.setOnClickListener(new PrimeGuideActivity$1(this, 1));
            return this.binding.getRoot();
        }
        // The theme image gets itemWidth × itemHeight and the preview row the same width; either
        // step is skipped if that view has no layout params.
        ViewGroup.LayoutParams layoutParams = this.binding.themeIv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = this.itemWidth;
            layoutParams.height = this.itemHeight;
        }
        ViewGroup.LayoutParams layoutParams2 = this.binding.previewRv.getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.width = this.itemWidth;
        }
        this.binding.themeIv.setImageResource(this.info.wallpaperId);
        // If any drawable fails to load, the exception is swallowed and setup continues with
        // whatever entries were added before it.
        try {
            // The androidL theme package uses its own four sample drawables; any other theme uses
            // the default set in the same order.
            boolean equals = TextUtils.equals(this.info.themePkg, "com.veldedor.launcher.androidL");
            ArrayList<ShortcutInfo> arrayList3 = this.infos;
            ArrayList<Bitmap> arrayList4 = this.sourceBitmaps;
            if (equals) {
                // Each bitmap goes into sourceBitmaps as the original and is also wrapped in a
                // ShortcutInfo with an empty Intent.
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_wallpaper_l)).getBitmap();
                arrayList4.add(bitmap);
                arrayList3.add(new ShortcutInfo(bitmap, UserHandleCompat.myUserHandle(), new Intent()));
                Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_wallpaper_settings_l)).getBitmap();
                arrayList4.add(bitmap2);
                arrayList3.add(new ShortcutInfo(bitmap2, UserHandleCompat.myUserHandle(), new Intent()));
                Bitmap bitmap3 = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_theme_l)).getBitmap();
                arrayList4.add(bitmap3);
                arrayList3.add(new ShortcutInfo(bitmap3, UserHandleCompat.myUserHandle(), new Intent()));
                Bitmap bitmap4 = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_settings_l)).getBitmap();
                arrayList4.add(bitmap4);
                arrayList3.add(new ShortcutInfo(bitmap4, UserHandleCompat.myUserHandle(), new Intent()));
            } else {
                Bitmap bitmap5 = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_wallpaper)).getBitmap();
                arrayList4.add(bitmap5);
                arrayList3.add(new ShortcutInfo(bitmap5, UserHandleCompat.myUserHandle(), new Intent()));
                Bitmap bitmap6 = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_wallpaper_settings)).getBitmap();
                arrayList4.add(bitmap6);
                arrayList3.add(new ShortcutInfo(bitmap6, UserHandleCompat.myUserHandle(), new Intent()));
                Bitmap bitmap7 = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_theme)).getBitmap();
                arrayList4.add(bitmap7);
                arrayList3.add(new ShortcutInfo(bitmap7, UserHandleCompat.myUserHandle(), new Intent()));
                Bitmap bitmap8 = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_shape_settings)).getBitmap();
                arrayList4.add(bitmap8);
                arrayList3.add(new ShortcutInfo(bitmap8, UserHandleCompat.myUserHandle(), new Intent()));
            }
        } catch (Exception unused) {
        }
        this.adapter = new PreviewAdapter(this);
        // Orientation 0 is horizontal, so the previews form one row.
        this.binding.previewRv.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        this.binding.previewRv.setAdapter(this.adapter);
        // The first shape is applied and saved on every view creation, matching selectPosition 0.
        // A rebuild is then posted exactly as schedulePreviewUpdate does.
        String str = arrayList.get(0);
        com.bumptech.glide.d.setInternalIconShape(getActivity(), str);
        PrefsHelper.getInstance(getActivity()).putString(PrefsHelper.getPrefsName(getActivity()), "theme_icon_shape", str);
        this.mHandler.removeCallbacksAndMessages(null);
        this.mHandler.postDelayed(new PreviewUpdateRunnable(this), 100L);
        ShapeAdapter shapeAdapter = new ShapeAdapter(this);
        this.binding.iconShapeRv.setLayoutManager(new GridLayoutManager(getActivity(), 5, 1, false));
        this.binding.iconShapeRv.setAdapter(shapeAdapter);
        ViewGroup.LayoutParams layoutParams3 = this.binding.iconShapeRv.getLayoutParams();
        if (layoutParams3 != null) {
            // Five cells wide, e.g. itemWidth 648 and padding 20 give ((648 - 40) / 4) × 5 = 760
            // px.
            layoutParams3.width = ((this.itemWidth - (this.binding.previewRv.getPaddingLeft() * 2)) / 4) * 5;
        }
        this.binding.themeSelectGoto.setOnClickListener(new PrimeGuideActivity$1(this, 1));
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Queued rebuilds are dropped and the thread is stopped so it does not outlive the view; a
        // rebuild already running is not interrupted.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (this.mThread != null) {
            this.mThread.quit();
        }
        super.onDestroyView();
    }

    /**
     * Must be called before the view is created; onCreateView reads info to decide whether
     * anything is previewed.
     */
    public final void setThemeInfo(ThemeSelectFragment$ThemeInfo info) {
        this.info = info;
    }
}
