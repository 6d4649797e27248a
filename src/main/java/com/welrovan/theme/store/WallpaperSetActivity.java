/*
 * Shows one wallpaper full screen so it can be cropped and applied. The image comes from a content
 * URI passed as intent data, from a WallpaperData extra, or both. onCreate decodes local sources
 * downsampled to about screen size, or falls back to Glide downloads whose progress is reported
 * through ProgressRegistry under the wallpaper URL. Crop and set clicks on a prime wallpaper first
 * pass gatePrimeAction, which may show a rewarded-ad dialog or open the prime page instead. After
 * a successful activity result the image is re-read from temp_wallpaper.png in the cache dir, and
 * onDestroy deletes that file and unregisters the progress listener. The static helpers write
 * wallpaper files and smaller thumbnails into ActivityTracker.wallpaperDir.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.v4.media.a_2;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.e_2;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.theme.store.progress.MyProgressBar;
import com.ixlevia.widget.ViewPostRunnable;
import com.umeng.analytics.MobclickAgent;

import app.imaging.support.ActivityTracker;
import app.imaging.support.DeviceUtils;

import app.dispatch.CallbackAdapter;

import ads.AdEventType;
import ads.AdHolder;

import app.image.ProgressRegistry;

import navigation.ThemeNavigator;

import util.Preconditions;

import app.theme.holder.MultiCallbackHandler;

import app.flags.DeviceFlags;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import options.SetOptionClickListener;

import videoclip.StoreHelper;

import app.store.ui.OptionDialog;
import ui.PrimeAction;
import ui.PrimeUnlockAction;
import app.store.ui.WallpaperSetCallback;
import app.store.ui.SetWallpaperClickListener;
import com.veldedor.launcher.LauncherApplication;
import app.store.ui.SetWallpaperTask;
import ui.SlideListener;
import app.store.ui.WallpaperPreviewListener;
import ui.TransformListener;

import model.WallpaperData;
import com.veldedor.launcher.R;

public class WallpaperSetActivity extends Activity implements TransformListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, SlideListener {
    public static final int DEFAULT_FLAG;
    /**
     * When true, leaving through the back button or the back key first relaunches the store on its
     * WALLPAPER tab.
     */
    public boolean backToStore;
    public WallpaperData data;
    /**
     * Bitmap shown in wallpaperView when it came from a local source or from the crop result; null
     * after the local steps in onCreate means the image must come from the network.
     */
    public Bitmap firstLoad2Bmp = null;
    public Uri localWallpaperUri;
    public SlideButton mBtn;
    public StoreHelper storeHelper;
    /**
     * Set outside this class; when true, crop and set skip the prime gate even for a prime
     * wallpaper.
     */
    public boolean isRewarded;
    /**
     * Read from the isPrimeWallpaper extra written by start; together with the user's prime status
     * it decides whether gatePrimeAction intervenes.
     */
    public boolean isPrimeWallpaper;
    public ImageView ivPreview;
    /**
     * Overlay that shows SimpleStoreActivity.cachedBitmap; while it is visible the back button
     * only hides it again.
     */
    public ImageView ivPreview2;
    public View rlPreview;
    public MyProgressBar progressBar;
    public FrameLayout rootView;
    public DisplayMetrics dm;
    public TransformSetImageView wallpaperView;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Writes bmp as a full-quality JPEG into wallpaperDir, then re-decodes that file at reduced
     * size and stores the smaller bitmap through ActivityTracker.saveBitmap under bmpName plus
     * .png. Any throwable, including an IOException from flush or close, leaves through rethrow
     * unchanged, so callers see checked exceptions without a throws clause.
     */
    public static void saveThumbnail(Bitmap bmp, String bmpName) {
        try {
            File dir = new File(ActivityTracker.wallpaperDir);
            if (!dir.exists()) {
                // the store's folder above it may be gone as well (removed by the user)
                dir.mkdirs();
            }
            String format = a_2.x(bmpName, ".jpg");
            File saveFile = new File(dir, format);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // The file written here is also the input of the thumbnail decode below, so the
                // thumbnail is made from the JPEG copy rather than from bmp itself.
                bmp.compress(CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // If the stream failed to open, fos is still null here and there is nothing to
                // close.
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            }

            String imagePath = saveFile.getPath();
            Options options = new Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // The sample factor is the larger of height over 150dp and width over 180dp in pixels,
            // so the thumbnail roughly fits that box. Example at density 3: a 1920x1080 file gives
            // 1920/450 = 4 and 1080/540 = 2, so inSampleSize is 4; BitmapFactory treats values
            // below 1 as 1 and rounds others down to a power of two.
            int thumbHeight = (int) (((double) options.outHeight) / ((double) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 150, Resources.getSystem().getDisplayMetrics()))));
            int thumbWith = (int) (((double) options.outWidth) / ((double) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 180, Resources.getSystem().getDisplayMetrics()))));
            options.inSampleSize = Math.max(thumbHeight, thumbWith);
            options.inJustDecodeBounds = false;
            // Second pass decodes the saved file with the sample size; bmp now refers to the small
            // bitmap, not the caller's.
            bmp = BitmapFactory.decodeFile(imagePath, options);

            String key = bmpName + ".png";
            ActivityTracker.saveBitmap(key, bmp, true);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Caches a picked image. It asks the provider for the display name, and if no file of that
     * name exists in wallpaperDir it saves a downsampled thumbnail and then copies the full stream
     * there. A null URI does nothing, and if the provider returns no row the name stays empty.
     */
    public static void cacheWallpaperFile(Activity activity, Uri wallpaperImageUri) {
        if (wallpaperImageUri != null) {
            String[] projection = new String[]{OpenableColumns.DISPLAY_NAME};
            Cursor cursor = activity.getContentResolver().query(wallpaperImageUri, projection, null, null, null);
            String name = "";
            if (cursor != null && cursor.moveToFirst()) {
                // baseName keeps only the last path segment, so directory parts in the display
                // name are dropped before it is joined to wallpaperDir.
                name = baseName(cursor.getString(0));
            }
            if (cursor != null) {
                cursor.close();
            }
            // This one existence check guards both steps, so an image already cached skips the
            // thumbnail and the copy.
            if (!new File(ActivityTracker.wallpaperDir + name).exists()) {
                ParcelFileDescriptor pfd = null;
                try {
                    pfd = activity.getContentResolver()
                            .openFileDescriptor(wallpaperImageUri,"r");
                    FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                    Options options = new Options();
                    options.inJustDecodeBounds = true;
                    // Bounds pass, then a second decode on the same descriptor with a sample size
                    // from the same 150dp by 180dp box as saveThumbnail, here with integer
                    // division.
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                    options.inSampleSize = Math.max(options.outHeight / (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            (float) 150, Resources.getSystem().getDisplayMetrics()),
                            options.outWidth / (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 180,
                                    Resources.getSystem().getDisplayMetrics()));
                    options.inJustDecodeBounds = false;
                    // The thumbnail key is the display name up to its last dot with .png appended,
                    // so photo.jpg becomes photo.png.
                    String md5Key = name.substring(0,name.lastIndexOf(".")) + ".png";
                    ActivityTracker.saveBitmap(md5Key, BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options), false);
                } catch (Exception e) {
                } finally {
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // openStream returns the input stream together with a possibly null HTTP
                // connection, which is disconnected after the copy.
                Pair<InputStream, HttpURLConnection> pair =
                        ActivityTracker.openStream(activity, wallpaperImageUri);
                InputStream inputStream = pair.first;
                OutputStream outputStream = null;

                try {
                    File cacheFile = new File(ActivityTracker.wallpaperDir + name);
                    // Checked again right before writing; if the file exists by now the copy is
                    // skipped.
                    if (!cacheFile.exists()) {
                        outputStream = new FileOutputStream(cacheFile);
                        byte[] buffer = new byte[2048];

                        int count;
                        // Copies in 2048-byte chunks until read returns 0 or -1 at end of stream.
                        while ((count = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, count);
                        }

                        outputStream.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure after the output file was opened deletes the partial file, so the
                    // existence checks above will not take it for a complete cache entry.
                    if (outputStream != null) {
                        new File(ActivityTracker.wallpaperDir + name).delete();
                    }
                } finally {
                    e_2.c(outputStream);
                    e_2.b(inputStream);
                }
                HttpURLConnection connection = pair.second;
                if (connection != null) {
                    connection.disconnect();
                }

            }
        }
    }

    /**
     * Launches this screen for request code 1 with the wallpaper and its prime flag as extras;
     * context must be an Activity because of the cast.
     */
    public static void start(Context context, WallpaperData data) {
        Intent intent = new Intent(context, WallpaperSetActivity.class);
        intent.putExtra("wallpaper_data", data);
        intent.putExtra("isPrimeWallpaper",data.isPrime);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Starts the cropper for request 1000 with only_crop set, passing the WallpaperData if present
     * and otherwise the local URI as intent data; with neither, the intent carries no image
     * source.
     */
    public final void openCropper() {
        WallpaperData data = this.data;
        Uri uri = this.localWallpaperUri;
        Intent intent = new Intent(this, WallpaperCropperActivity.class);
        if (data != null) {
            intent.putExtra("wallpaper_data", data);
        } else if (uri != null) {
            intent.setData(uri);
        }
        intent.putExtra("only_crop", true);
        startActivityForResult(intent, 1000);

    }

    /**
     * Where DeviceUtils reports lock screen support, offers a list of wallpaper targets whose
     * choice goes to SetOptionClickListener; otherwise SetWallpaperTask sets the wallpaper at once
     * on the shared thread pool.
     */
    public final void showSetOptions() {
        if (DeviceUtils.supportsLockScreen()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_ControlCenter_PermissionDialog);
            builder.setTitle(R.string.set_wallpaper_title).setItems(R.array.set_wallpaper_targets,
                    new SetOptionClickListener(this, 1)).show();
            // Runs after show() and rounds the corners of the builder's background drawable when
            // it is a MaterialShapeDrawable.
            Drawable bbd = builder.getBackground();
            if (bbd instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) bbd;
                shapeDrawable.setCornerSize(getResources().getDimension(R.dimen.store_dialog_corner_radius));
            }
        } else {
            SetWallpaperTask setWallpaperTask = new SetWallpaperTask(this, this, 1);
            setWallpaperTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Runs action only for a prime user, a non-prime wallpaper, or an application that is not a
     * LauncherApplication. Otherwise a rewarded ad, when one is returned, is offered in a dialog
     * whose listener gets action.onGranted as the reward callback, and without an ad the prime
     * page is opened. In both of those cases the method returns without running action.
     */
    public final void gatePrimeAction(PrimeAction action) {
        boolean isPrime = KKStoreTabHostActivity.isPrimeUser(getApplicationContext());
        // When the application is not a LauncherApplication, the gate is skipped and the action runs.
        if (!isPrime && isPrimeWallpaper) {
            Application application = getApplication();
            if (application instanceof LauncherApplication) {
                AdEventType util = AdEventType.getInstance(this);
                AdHolder ad = util.getRewardAd(this, true);

                if (ad != null) {
                    OptionDialog dialog = new OptionDialog(this);
                    TextView titleTV = dialog.titleView;
                    titleTV.setText("Get this wallpaper!");
                    TextView contentTV = dialog.messageView;
                    contentTV.setText("Watch this video, you get the wallpaper.");
                    // The method reference is built only for a non-null action, so a null action
                    // reaches the listener as a null callback.
                    dialog.clickListener = new SetWallpaperClickListener(this, application, ad, action == null ? null : action::onGranted, dialog);
                    dialog.show();
                    return;
                }
                // No rewarded ad available, open the prime page instead
                Intent intent = new Intent("com.welrovan.PrimeActivity");
                // setPackage restricts the implicit intent to this app's own activities; a failure
                // to start it is only logged.
                intent.setPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        if (action != null) {
            action.onGranted();
        }
    }

    @Override
    public void onClick(View view) {
        // Crop and set share one rule: a non-prime user must pass gatePrimeAction for a prime
        // wallpaper that has not been rewarded.
        switch (view.getId()) {
            case R.id.back:
                // Back first closes the home preview overlay and restores the bottom bar; only a
                // second press leaves the screen.
                if (this.ivPreview2.getVisibility() == View.VISIBLE) {
                    this.ivPreview2.setVisibility(View.GONE);
                    this.rlPreview.setVisibility(View.VISIBLE);
                    return;
                }
                if (this.backToStore) {
                    KKStoreTabHostActivity.launch("WALLPAPER", getApplicationContext(), false, 0);
                }
                finish();
                return;
            case R.id.wallpaper_set_crop:
                PrimeAction action;
                boolean isPrime = KKStoreTabHostActivity.isPrimeUser(getApplicationContext());
                // Cropping opens directly for prime users, non-prime wallpapers and rewarded ones;
                // otherwise PrimeUnlockAction goes to the gate, which runs it only if the user is
                // let through.
                if (isPrime || !this.isPrimeWallpaper || this.isRewarded) {
                    openCropper();
                    return;
                } else {
                    action = new PrimeUnlockAction(this);
                    this.gatePrimeAction(action);
                    break;
                }
            case R.id.wallpaper_set_button:
                // The user's prime status is not checked here; gatePrimeAction checks it and, for
                // a prime user, runs the MultiCallbackHandler straight away.
                if (this.isPrimeWallpaper && !this.isRewarded) {
                    gatePrimeAction(new MultiCallbackHandler(this, 26));
                    return;
                }

                showSetOptions();
                return;
            case R.id.wallpaper_preview_home:
                // Shows the bitmap cached by SimpleStoreActivity over the screen; onCreate hides
                // this button when that cache is null.
                this.ivPreview2.setImageBitmap(SimpleStoreActivity.cachedBitmap);
                this.ivPreview2.setVisibility(View.VISIBLE);
                this.rlPreview.setVisibility(View.GONE);
                return;
            case R.id.wallpaper_preview_lock:
                this.ivPreview2.setVisibility(View.GONE);
                this.rlPreview.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceFlags.setupStatusBar(getWindow());
        DeviceFlags.setupNavigationBar(getWindow());
        // Clears the translucent bar flags and lays content out behind both system bars;
        // CallbackAdapter on the decor view then handles the insets for viewRoot.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(0x01000000);
        setContentView(R.layout.activity_wallpaper_set);
        // 1 is the platform value for portrait orientation.
        setRequestedOrientation(1);
        View viewRoot = findViewById(R.id.wallpaper_set_root);
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new CallbackAdapter(viewRoot,10));
        WallpaperManager.getInstance(this);
        this.wallpaperView = findViewById(R.id.wallpaper_set_image);
        View ivBack = findViewById(R.id.back);
        View ivCrop = findViewById(R.id.wallpaper_set_crop);
        progressBar = findViewById(R.id.wallpaper_crop_progress);
        mBtn = findViewById(R.id.wallpaper_set_slide);
        this.ivPreview = findViewById(R.id.wallpaper_preview_home);
        this.ivPreview2 = (ImageView) findViewById(R.id.wallpaper_preview_lock);
        rlPreview = findViewById(R.id.theme_preview_bottom_bar);
        storeHelper = new StoreHelper(this, 2);

        // Both sources may be present: the URI is decoded first, and a cached file for data found
        // below replaces that bitmap.
        this.localWallpaperUri = getIntent().getData();
        Intent intent = getIntent();
        this.data = (WallpaperData) intent.getSerializableExtra("wallpaper_data");
        isPrimeWallpaper = intent.getBooleanExtra("isPrimeWallpaper",false);
        this.backToStore = getIntent().getBooleanExtra("back_to_store", false);


        dm = getResources().getDisplayMetrics();
        if (localWallpaperUri != null) {
            ParcelFileDescriptor pfd = null;
            try {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                pfd = getContentResolver().openFileDescriptor(localWallpaperUri,"r");
                FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                int w = options.outWidth;
                int h = options.outHeight;
                // Decodes at full size while the image fits within twice the screen width and the
                // screen height; otherwise it samples by the larger ratio. Example on a 1080x2340
                // screen: a 6000x5000 image gives max(6000/2160, 5000/2340) = max(2, 2) = 2.
                if (w <= dm.widthPixels * 2 && h <= dm.heightPixels) {
                    options.inSampleSize = 1;
                } else {
                    options.inSampleSize = Math.max(w / (dm.widthPixels * 2), h / dm.heightPixels);
                }
                options.inJustDecodeBounds = false;
                this.firstLoad2Bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                this.wallpaperView.setImageBitmap(this.firstLoad2Bmp);
            } catch (OutOfMemoryError oe) {
                oe.printStackTrace();
                System.gc();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            } finally {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        Button btnSet = (Button) findViewById(R.id.wallpaper_set_button);
        btnSet.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivCrop.setOnClickListener(this);

        // Without a cached store bitmap there is nothing to preview, so the home preview button is
        // hidden.
        if (SimpleStoreActivity.cachedBitmap == null) {
            this.ivPreview.setVisibility(View.GONE);
        }

        this.ivPreview2.setOnClickListener(this);
        this.ivPreview.setOnClickListener(this);

        this.wallpaperView.transformListener = (this);
        this.mBtn.slideListener = (this);
        rootView = this.findViewById(android.R.id.content);
        this.rootView.post(new ViewPostRunnable(this, 16));
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Called with no action, so a locked prime wallpaper puts up the ad dialog or the prime
        // page as soon as the screen opens.
        gatePrimeAction(null);
        if (data != null) {
            File cacheFile = new File(ActivityTracker.wallpaperDir);
            if (!cacheFile.exists()) {
                cacheFile.mkdir();
            }

            // Use the locally saved copy if present
            String key = data.name + ".jpg";
            File file = new File(cacheFile, key);
            if (file.exists()) {
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                int w = options.outWidth;
                int h = options.outHeight;
                // Same size rule as the URI path above.
                if (w <= dm.widthPixels * 2 && h <= dm.heightPixels) {
                    options.inSampleSize = 1;
                } else {
                    options.inSampleSize = Math.max(w / (dm.widthPixels * 2), h / dm.heightPixels);
                }
                options.inJustDecodeBounds = false;
                this.firstLoad2Bmp = BitmapFactory.decodeFile(file.getPath(), options);
            }

            // A bitmap from the URI or from the cached file is shown at once; the network is used
            // only when both are missing.
            if (this.firstLoad2Bmp != null) {
                this.wallpaperView.setImageBitmap(this.firstLoad2Bmp);
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // The thumbnail, if any, is loaded first so the view shows something while the
                // full image downloads.
                if (!TextUtils.isEmpty(data.thumbUrl)) {
                    Glide.with(this).load(data.thumbUrl).into(wallpaperView);
                }

                // Progress for data.url is reported to WallpaperSetCallback; onDestroy removes
                // this entry by the same URL.
                ProgressRegistry.registerListener(data.url,new WallpaperSetCallback(this));
                // Integer.MIN_VALUE as both width and height asks Glide for the original size.
                // WallpaperPreviewListener receives the load result.
                RequestBuilder<?> futureTarget = Glide.with(this).load(data.url).override(Integer.MIN_VALUE,
                        Integer.MIN_VALUE).listener(new WallpaperPreviewListener(this));

                Preconditions.checkNotNull(wallpaperView, "Argument must not be null");
                new ArrayList<>();
                futureTarget.into(wallpaperView);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the global layout listener added in onCreate.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        try {
            // Deletes the crop result file read in onActivityResult, so a later visit does not
            // show a stale crop.
            File f = new File(this.getCacheDir() + File.separator + "temp_wallpaper" + ".png");
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
        }

        WallpaperData data = this.data;
        if (data != null) {
            String url = data.url;
            Map listeners = ProgressRegistry.listeners;
            if (!TextUtils.isEmpty(url)) {
                // Drops the progress listener registered in onCreate, so the registry no longer
                // points at this activity.
                ProgressRegistry.listeners.remove(url);
            }
        }
        ThemeNavigator.release(this);
        System.gc();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. For any request code, a successful result reloads
        // temp_wallpaper.png from the cache dir into the view.
        if (resultCode == -1) {
            try {
                this.firstLoad2Bmp = BitmapFactory.decodeFile(this.getCacheDir() + File.separator + "temp_wallpaper" + ".png");
                if (this.firstLoad2Bmp != null) {
                    wallpaperView.setImageBitmap(firstLoad2Bmp);
                    int width = this.firstLoad2Bmp.getWidth();
                    int height = this.firstLoad2Bmp.getHeight();
                    // Hides the slide button for images more than 1.3 times taller than wide.
                    // Example: 1080x2340 gives 1404 < 2340, so it is hidden; 2160x2340 gives 2808,
                    // so it is shown.
                    if ((double)width *1.3 < (double)height) {
                        this.mBtn.setVisibility(View.GONE);
                    } else {
                        this.mBtn.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A successful result without an intent returns without calling super.
            if (data == null) {
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public final void onBackPressed() {
        // Same as the back button, except that the home preview overlay is not closed first.
        if (this.backToStore) {
            KKStoreTabHostActivity.launch("WALLPAPER", getApplicationContext(), false, 0);
        }

        super.onBackPressed();
    }

    @Override
    public final void onGlobalLayout() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // pendingCrop is set outside this class; the cropper opens on the next resume only once,
        // because the flag is cleared right after the check.
        if (pendingCrop) {
            openCropper();
        }
        pendingCrop = false;
        MobclickAgent.onResume(this);
    }
    public boolean pendingCrop = false;

    // Keeps only the last path segment of a provider-supplied display name
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        // A bare .. would name the parent directory, so it becomes an empty name.
        return "..".equals(base) ? "" : base;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Unchecked cast to T: T is inferred as RuntimeException at call sites, so checked
        // throwables pass out unwrapped. The RuntimeException return type only lets callers write
        // throw rethrow(t).
        throw (T) thrown;
    }
}
