/*
 * Shows the detail screen for one theme passed in the intent under "theme_data". onCreate copies
 * preview URLs, settles the stored like count, sizes and fills the preview, and wires the buttons.
 * loadPreview takes one of two routes. Package themes use a cached decoded preview, else the app
 * icon, else a placeholder. File themes are loaded through Glide. Apply either records and
 * broadcasts a file theme and then sets its wallpaper, or posts a ThemeApplyRunnable. Uninstall
 * broadcasts a request and closes the screen. onGlobalLayout resizes the preview with the same
 * width formula as onCreate, but only once layoutReady is true.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import app.util.BitmapLoader;

import app.dispatch.ClickHandler;
import app.dispatch.DelayedTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import util.Preconditions;

import com.android.billingclient.api.k0_2;
import com.android.wallpaper.module.WallpaperUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.d;
import com.bumptech.glide.e_2;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import app.imaging.support.ActivityTracker;
import app.imaging.support.DeviceUtils;

import app.theme.holder.MultiCallbackHandler;

import com.welrovan.theme.ThemeUtils;

import app.drawable.PlaceholderDrawable;

import theme.apply.ThemeApplyRunnable;

import java.util.ArrayList;
import java.util.HashMap;

import model.ThemeItem;

/**
 * Detail screen for one theme: shows its preview, like count and apply/uninstall actions, and
 * refits the preview size on a layout pass once layoutReady is set.
 */
public class ThemeApplyActivity extends AppCompatActivity implements
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Tried in this order only when the theme package has no "theme_preview1" string resource, or
     * that resource names no drawable; the first name that resolves to a nonzero drawable id is
     * used.
     */
    public static final String[] PREVIEW_NAMES = new String[]{
            "theme_preview1",
            "theme_preview",
            "preview",
            "preview1",
            "themepreview"};

    public RelativeLayout blurTarget;
    public TextView titleView;
    public ImageView previewImage;
    public LinearLayout previewContainer;
    public TextView nameView;
    public ImageView statusIcon;
    public TextView countView;
    public Button applyButton;
    public ImageView uninstallButton;
    public View backButton;
    public LinearLayout actionContainer;

    /**
     * Holds at most three URLs copied from themeData.previewUrls starting at its second entry; a
     * slot stays null when the source list is short or the entry is empty.
     */
    public String[] previewUrls;
    public View previewItem;
    public ThemeItem themeData;
    public int position;
    /**
     * Maps a package name to a one-element Bitmap array, holding either the decoded preview or,
     * after the fallback in loadPreview, the app icon's bitmap.
     */
    public HashMap bitmapCache;
    public int previewWidth;
    public int availableWidth;
    /**
     * Like count shown in countView, read from and written back through ThemeUtils under the theme
     * name (remote themes) or package name (local ones).
     */
    public int likeCount;
    /**
     * Holds the liked state from ThemeUtils.isLiked; it is copied to themeData.liked and picks the
     * like icon.
     */
    public boolean installed;
    public ProgressDialog progressDialog;
    public PackageManager packageManager;
    public FrameLayout contentFrame;
    /**
     * Packages whose bitmapCache entry is the app icon rather than a preview; such entries are
     * drawn centered over a solid iconBgColor blur instead of stretched.
     */
    public ArrayList cachedPackages;
    public int iconBgColor;
    public boolean isLoading = false;
    /**
     * Gates onGlobalLayout; while false, layout passes leave the preview size alone.
     */
    public boolean layoutReady = false;

    @Override
    public final void onCreate(Bundle bundle) {
        // e_2.C runs only while e_2.c is still 0, and it runs before e_2.c is read in the width
        // formula further down.
        if (e_2.c == 0) {
            e_2.C(getApplicationContext());
        }
        ActivityTracker.init();
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set as both flag and mask.
        getWindow().setFlags(1024, 1024);
        super.setContentView(R.layout.view_theme_detail);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout layout = (RelativeLayout) super.findViewById(R.id.setting_wall_preview);
        this.titleView = (TextView) super.findViewById(R.id.theme_setting_txt);
        this.previewContainer = (LinearLayout) super.findViewById(R.id.preview_container);
        this.nameView = (TextView) super.findViewById(R.id.theme_name);
        this.statusIcon = (ImageView) super.findViewById(R.id.fun_status);
        this.countView = (TextView) super.findViewById(R.id.fun_count);
        this.applyButton = (Button) super.findViewById(R.id.app_btn);
        this.backButton = super.findViewById(R.id.back);
        this.actionContainer = (LinearLayout) super.findViewById(R.id.fun_function_ll);
        this.blurTarget = (RelativeLayout) super.findViewById(R.id.banner_layout);
        this.uninstallButton = (ImageView) super.findViewById(R.id.uninstall_btn);
        this.bitmapCache = new HashMap();
        cachedPackages = new ArrayList();
        this.packageManager = super.getPackageManager();
        Intent intent = super.getIntent();
        // The intent must carry a ThemeItem here, because the next lines dereference themeData
        // with no null check.
        this.themeData = (ThemeItem) intent.getSerializableExtra("theme_data");
        this.position = intent.getIntExtra("position", 0);
        iconBgColor = intent.getIntExtra("theme_icon_bg_color", -9122305);
        this.titleView.setText(this.themeData.name);
        this.nameView.setText(this.themeData.name);
        this.previewUrls = new String[3];
        // The app's own package is the built-in theme, so its uninstall button is hidden;
        // INVISIBLE still reserves the button's space.
        if(!TextUtils.equals(getPackageName(), this.themeData.packageName)){
            this.uninstallButton.setVisibility(View.VISIBLE);
        }else{
            this.uninstallButton.setVisibility(View.INVISIBLE);
        }

        // Entry 0 of the source list is skipped. With five entries, entries 1 to 3 fill slots 0 to
        // 2. With two entries, only slot 0 is filled from entry 1.
        for (int i = 0; i < 3 && i < this.themeData.previewUrls.size() - 1; i = i + 1) {
            if (!TextUtils.isEmpty((CharSequence) this.themeData.previewUrls.get(i + 1))) {
                this.previewUrls[i] = this.themeData.previewUrls.get(i + 1);
            }
        }
        // Remote themes key likes by name and start from remoteLikeCount; local themes key by
        // package name and start from localLikeCount.
        if (this.themeData.remoteId != null) {
            this.likeCount = ThemeUtils.getLikeNum(this, this.themeData.remoteLikeCount, this.themeData.name);
            this.installed = ThemeUtils.isLiked(this, this.themeData.name);
        } else {
            this.likeCount = ThemeUtils.getLikeNum(this, this.themeData.localLikeCount, this.themeData.packageName);
            this.installed = ThemeUtils.isLiked(this, this.themeData.packageName);
        }
        // Reset the stored like count when it is not within one above the theme's base count
        if (!((this.themeData.remoteId != null && this.likeCount-this.themeData.remoteLikeCount<=1 && this.likeCount-this.themeData.remoteLikeCount>=0)
                || (this.themeData.remoteId == null && this.likeCount-this.themeData.localLikeCount<=1 && this.likeCount-this.themeData.localLikeCount>=0))) {
            // Example: with a base of 10, a stored 10 or 11 is kept, while a stored 12 or 9 is
            // replaced by 10 and saved back under the same key.
            this.likeCount = this.themeData.remoteId != null ? this.themeData.remoteLikeCount : this.themeData.localLikeCount;
            ThemeUtils.setLikeNum(this, this.likeCount, this.themeData.remoteId != null ? this.themeData.name : this.themeData.packageName);
        }
        this.countView.setText("" + this.likeCount);
        // A negative localLikeCount on a local theme hides the count entirely.
        if(themeData.remoteId == null && themeData.localLikeCount < 0){
            countView.setVisibility(View.GONE);
        }else{
            countView.setVisibility(View.VISIBLE);
        }
        this.themeData.liked = this.installed;
        this.statusIcon.setImageResource(this.installed ? R.drawable.icon_liked : R.drawable.icon_like);
        this.actionContainer.setOnClickListener(new ClickHandler(this, 16));
        // Example: if e_2.c is 2000 and dpToPx gives 222 and 144, availableWidth is 1634, before
        // subtracting the navigation bar height when one is present.
        if (DeviceUtils.hasNavigationBar(super.getWindowManager())) {
            this.availableWidth = (e_2.c - DeviceUtils.dpToPx(this, 74.0F) - DeviceUtils.dpToPx(this, 48.0F))
                    - DeviceUtils.getNavigationBarHeight(getResources());
        } else {
            this.availableWidth = (e_2.c - DeviceUtils.dpToPx(this, 74.0F)) - DeviceUtils.dpToPx(this, 48.0F);
        }
        // Continuing the example, 1634 × 0.52 = 849.68, which truncates to a previewWidth of 849.
        this.previewWidth = (int) (((double) this.availableWidth) * 0.52d);
        // addPreviewView must run first because loadPreview draws into the previewImage it
        // creates; an exception from either is printed and the screen opens without a preview.
        try {
            addPreviewView();
            loadPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.backButton.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);
        this.uninstallButton.setOnClickListener(this);
        contentFrame = (FrameLayout) findViewById(android.R.id.content);
        contentFrame.post(new DelayedTask(this, 23));
        // The listener added here is removed in onDestroy, which relies on contentFrame being set
        // on the line above.
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);

        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_click_theme_to_detail");
    }

    @Override
    public final void onGlobalLayout() {
        // The width is recomputed with the same formula as onCreate, so a change in e_2.c or in
        // the navigation bar state is picked up on later layout passes.
        if (layoutReady) {
            if (previewImage != null) {
                if (DeviceUtils.hasNavigationBar(super.getWindowManager())) {
                    this.availableWidth = (e_2.c - DeviceUtils.dpToPx(this, 74.0F) - DeviceUtils.dpToPx(this, 48.0F))
                            - DeviceUtils.getNavigationBarHeight(getResources());
                } else {
                    this.availableWidth = (e_2.c - DeviceUtils.dpToPx(this, 74.0F)) - DeviceUtils.dpToPx(this, 48.0F);
                }
                this.previewWidth = (int) (((double) this.availableWidth) * 0.52d);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)previewImage.getLayoutParams();
                int oldWidth = layoutParams.width;
                int oldHeight = layoutParams.height;
                // With a previewWidth of 849 and dpToPx(14)=42 and dpToPx(40)=120, the width is
                // 891 and the height is (int)(849 × 1.7778) = 1509, plus 120, giving 1629.
                layoutParams.width = this.previewWidth + DeviceUtils.dpToPx(this, 14.0F);
                layoutParams.height = (int) (((double) this.previewWidth) * 1.7778d) + DeviceUtils.dpToPx(this, 40.0F);
                // Setting the params asks for another layout pass, so only a changed size is set.
                if (layoutParams.width != oldWidth || layoutParams.height != oldHeight) {
                    previewImage.setLayoutParams(layoutParams);
                }
            }

        }
    }

    public final void addPreviewView() {
        // The item is inflated with no parent, and the cast below requires theme_preview's parent
        // in item_theme_preview to be a RelativeLayout.
        previewItem = View.inflate(this, R.layout.item_theme_preview, null);
        previewImage =
                previewItem.findViewById(R.id.theme_preview);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)previewImage.getLayoutParams();
        // The width adds 14dp to previewWidth and the height uses a ratio of about 16:9 plus 40dp,
        // the same sizing used in onGlobalLayout and for each extra preview item.
        layoutParams.width = this.previewWidth + DeviceUtils.dpToPx(this, 14.0F);
        layoutParams.height = (int) (((double) this.previewWidth) * 1.7778d) + DeviceUtils.dpToPx(this, 40.0F);
        previewImage.setLayoutParams(layoutParams);
        previewContainer.addView(previewItem);
    }

    public final void loadPreview() {
        // Package themes read their preview from the theme package's resources; file themes take
        // the Glide branch further down.
        if (!this.themeData.isFileTheme) {
            Context context = null;
            // On a cache miss, a context for the theme package is created with flag 2
            // (CONTEXT_IGNORE_SECURITY); if the package is not installed, this activity's own
            // resources are searched instead.
            Bitmap[] bitmaps = (Bitmap[])this.bitmapCache.get(this.themeData.packageName);
            Bitmap bitmap = null;

            if (bitmaps == null) {
                try {
                    context = createPackageContext(this.themeData.packageName, 2);
                } catch (PackageManager.NameNotFoundException ignore) {
                    context = this;
                }

                if (context != null) {
                    // An empty one-slot entry is cached first, and the decoded bitmap is stored
                    // into it below.
                    bitmaps = new Bitmap[1];
                    this.bitmapCache.put(this.themeData.packageName, bitmaps);
                }
            }

            if (bitmaps != null && bitmaps[0] == null) {
                Resources resources = context.getResources();
                Resources packageRes = context.getResources();
                // The lookup first reads a string resource naming the preview drawable, then
                // resolves that name in the same package.
                int id = packageRes.getIdentifier("theme_preview1", "string", context.getPackageName());
                int didPreview = 0;

                String stringResourceName;
                int defaultPreview;
                if (id > 0) {
                    stringResourceName = packageRes.getString(id);
                    didPreview = packageRes.getIdentifier(stringResourceName, "drawable", context.getPackageName());
                }

                // This loop only runs when the string lookup found no drawable; if no
                // PREVIEW_NAMES entry matches either, didPreview stays 0 and is passed on as is.
                if (didPreview == 0) {
                    defaultPreview = PREVIEW_NAMES.length;

                    for(int i = 0; i < defaultPreview; i = i + 1) {
                        didPreview =
                                packageRes.getIdentifier(PREVIEW_NAMES[i], "drawable", context.getPackageName());
                        if (didPreview > 0) {
                            break;
                        }
                    }
                }

                defaultPreview = didPreview;
                // Decodes the drawable with previewWidth and availableWidth passed as the target
                // size, and stores the result in the cached slot so later calls skip the decode.
                bitmaps[0] = BitmapLoader.decodeSampledResource(resources, defaultPreview, this.previewWidth, this.availableWidth);
            }

            if (bitmaps != null) {
                bitmap = bitmaps[0];
            }

            previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (bitmap != null) {
                // A cached entry that came from the app icon is shown centered, and the blur
                // background is built from a 200×800 bitmap filled with iconBgColor rather than
                // from the icon itself.
                if(cachedPackages.contains(this.themeData.packageName)){
                    previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    previewImage.setImageBitmap(bitmap);
                    int iconBackgroundColor = iconBgColor;
                    Bitmap bitmap0 = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
                    bitmap0.eraseColor(iconBackgroundColor);
                    applyBlurBackground(bitmap0);
                }else{
                    // A real preview is stretched to fill the view and is also used as the source
                    // of the blurred background.
                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    previewImage.setImageBitmap(bitmap);
                    applyBlurBackground(bitmap);
                }
            } else if(this.packageManager == null){
                previewImage.setImageDrawable(new PlaceholderDrawable(this));
            }else{
                try{
                    // When no preview decoded, the app icon is used. If it is a BitmapDrawable, it
                    // is cached and its package marked so the cached branch above later shows it
                    // the same centered way. A NameNotFoundException is only printed and leaves
                    // the image unchanged.
                    PackageItemInfo applicationInfo = this.packageManager.getPackageInfo(this.themeData.packageName, 0).applicationInfo;
                    if(applicationInfo != null ){
                        Drawable drawable = applicationInfo.loadIcon(this.packageManager);
                        if(drawable != null){
                            previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            int iconBackgroundColor = iconBgColor;
                            Bitmap bitmap0 = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
                            bitmap0.eraseColor(iconBackgroundColor);
                            applyBlurBackground(bitmap0);
                            previewImage.setImageDrawable(drawable);
                            if (drawable instanceof BitmapDrawable){
                                bitmapCache.put(this.themeData.packageName, new Bitmap[]{((BitmapDrawable)drawable).getBitmap()});
                                cachedPackages.add(this.themeData.packageName);
                            }
                        }else{
                            previewImage.setImageDrawable(new PlaceholderDrawable(this));
                        }
                    }
                }catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A file theme with a single previewUrl loads it at high priority, showing
            // PlaceholderDrawable until it arrives.
            if (this.themeData.previewUrl != null) {
                RequestBuilder<?> request = Glide.with(this).load(this.themeData.previewUrl)
                        .placeholder(new PlaceholderDrawable(this)).priority(Priority.HIGH);
                Preconditions.checkNotNull(previewImage, "Argument must not be null");
                new ArrayList<>();
                request.into(previewImage);
            } else if (TextUtils.equals("com.oro.launcher.Native", this.themeData.packageName)||
                    TextUtils.equals("com.oro.launcher.color_theme", this.themeData.packageName)) {
                try {
                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    String res_pkg = this.themeData.packageName;
                    int PREVIEW_THEME_RES_ID =-1;
                    // Only the Native package resolves a drawable id here; for color_theme the id
                    // stays -1 and the Glide load below is skipped.
                    switch (res_pkg) {
                        case "com.oro.launcher.Native":
                            PREVIEW_THEME_RES_ID = getResources().getIdentifier("theme_preview_native", "drawable", getPackageName());
                            break;
                    }

                    if (PREVIEW_THEME_RES_ID != -1){
                        RequestBuilder<?> request = Glide.with(this).load(PREVIEW_THEME_RES_ID)
                                .placeholder(new PlaceholderDrawable(this)).priority(Priority.HIGH);
                        Preconditions.checkNotNull(previewImage, "Argument must not be null");
                        new ArrayList<>();
                        request.into(previewImage);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // Adds one extra preview item per previewUrls slot, each sized like the first
                // preview and appended after the item from addPreviewView; a failure on one item
                // is printed and the loop moves on.
                for (String url : this.previewUrls){
                    try {
                        View itemView = View.inflate(this, R.layout.item_theme_preview, null);
                        ImageView itemImage = itemView.findViewById(R.id.theme_preview);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemImage.getLayoutParams();
                        layoutParams.width = previewWidth + DeviceUtils.dpToPx(this, 14.0F);
                        layoutParams.height = (int) (((double) this.previewWidth) * 1.7778d) + DeviceUtils.dpToPx(this, 40.0F);
                        itemImage.setLayoutParams(layoutParams);
                        RequestBuilder<?> request = Glide.with(this).load(url);
                        request = request.placeholder(new PlaceholderDrawable(this.getApplicationContext()));
                        request.into(itemImage);
                        previewContainer.addView(itemView);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Sets a downscaled, blurred copy of the bitmap as the background of the blur target
    public final void applyBlurBackground(Bitmap bitmap) {
        // Example: a 200×800 source gives a 12×50 overlay, since 200/16 = 12.5 truncates to 12,
        // and blurring the small bitmap keeps the stack blur cheap.
        float scaleFactor = 16;
        float radius = 2;
        View view = blurTarget;
        Bitmap overlay = Bitmap.createBitmap((int)(bitmap.getWidth()/scaleFactor), (int)(bitmap.getHeight()/scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The canvas is shifted by the blur target's left and top, divided by the same factor,
        // before it is scaled, so the bitmap is drawn relative to that view's position.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1/scaleFactor, 1/scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        // The radius of 2 applies to the downscaled bitmap; the resulting drawable is stretched
        // over the blur target as its background.
        overlay = WallpaperUtils2.stackBlur(overlay, (int) radius);
        Drawable class_drawable = new BitmapDrawable(overlay);
        view.setBackground(class_drawable);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.app_btn) {
            int position = this.position;
            // Applied only while it is still the stored theme: another may have been applied since this screen opened.
            this.themeData.isApplied &= TextUtils.equals(ThemeUtils.getThemePackageName(this), this.themeData.packageName);
            if (this.themeData.isApplied) {
                Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
                return;
            }
            MobclickThemeReceiver.logEvent(this, "theme_mine_click_apply_theme");
            // The dialog is left showing on every apply path; in this file it is only closed by
            // dismissApplyDialog, on the paths where no wallpaper file is found.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getString(R.string.loading));
            this.progressDialog.show();
            if (this.themeData.isFileTheme) {
                // The package and file name are stored before the broadcast, so any receiver
                // reading ThemeUtils sees the new theme.
                ThemeUtils.setThemePackageName(this, this.themeData.packageName);
                ThemeUtils.saveThemeFileName(this, this.themeData.name);
                this.themeData.isApplied = true;
                String fileName = this.themeData.name;
                // The action is built from the app's package name and setPackage limits delivery
                // to this app.
                Intent intent = new Intent(getPackageName()+".ACTION_APPLY_THEME");
                intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
                intent.putExtra("EXTRA_THEME_PKG", this.themeData.packageName);
                intent.putExtra("EXTRA_THEME_NAME", this.themeData.name);
                intent.putExtra("theme_data", this.themeData);
                intent.putExtra("position", position);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                // Leading and trailing spaces are trimmed from the name so it can form a folder
                // path; the path under d.b is checked first, then the same folder under the
                // external storage's ".ThemePlay" directory.
                String themeName = this.themeData.name.trim();
                String wallpaperPath = d.b + themeName + "/wallpaper.jpg";
                if (d.fileExists(wallpaperPath)) {
                    WallpaperUtils2.runAsyncWithCallback(new k0_2(this, wallpaperPath, 6, false), new MultiCallbackHandler(this, 25));
                } else {
                    try {
                        String extWallpaperPath = Environment.getExternalStorageDirectory()+"/.ThemePlay/" + themeName + "/wallpaper.jpg";
                        if (d.fileExists(extWallpaperPath)) {
                            WallpaperUtils2.runAsyncWithCallback(new k0_2(this, extWallpaperPath, 6, false), new MultiCallbackHandler(this, 25));
                        } else {
                            // With no wallpaper in either place, or when the external lookup
                            // throws, the dialog is closed and the applied toast is shown.
                            dismissApplyDialog();
                        }
                    } catch (Exception e) {
                        dismissApplyDialog();
                    }
                }
            } else {
                // Package themes are applied by a ThemeApplyRunnable, posted 100 ms later on the
                // decor view's handler with the list position.
                getWindow().getDecorView().getHandler().postDelayed(new ThemeApplyRunnable(position, 1, this), 100L);
            }
        } else if(view.getId() == R.id.uninstall_btn){
            final String pkg = this.themeData.packageName;
            final String name = this.themeData.name;
            // The built-in theme cannot be uninstalled; this matches the hidden button. A second tap
            // while the screen closes sends nothing more (MINE's list no longer holds the position).
            if(TextUtils.equals(getPackageName(), pkg) || isFinishing()){
                return;
            }
            final int pos = this.position;
            Intent intent = new Intent("uninstall_theme");
            intent.putExtra("uninstall_position", pos);
            intent.putExtra("uninstall_pkg", pkg);
            intent.putExtra("uninstall_name", name);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
        }
    }

    public final void dismissApplyDialog() {
        // Without a started apply dialog this is a no-op, so the toast is shown only after an
        // apply began.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // contentFrame is assigned in onCreate, and this removes the global layout listener
        // registered there so later layout passes no longer call back into this finished activity.
        contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
