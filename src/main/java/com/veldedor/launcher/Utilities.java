/*
 * Static helpers for a launcher: shaping and resizing app icon bitmaps, mapping points between
 * nested views, reading screen and navigation-bar metrics, blurring and flattening bitmaps, and
 * starting activities with their failures caught. Most bitmap methods draw through one shared
 * static Canvas and synchronize on it while they retarget it with setBitmap. The icon styling
 * methods first run a pixel analysis (isIOSRuleAndScaleIcon or isS8RuleAndScaleIcon) whose
 * float[4] result picks one of two treatments: the icon shrunk onto a tinted plate, or the icon
 * scaled up and clipped by a mask. Icon pixel sizes live in static fields that initStatics or
 * setIconSize fill; some readers set them up lazily and others assume they are already set.
 */
package com.veldedor.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.bitmap.BitmapTrimmer;
import app.bitmap.ShapeType;
import app.util.BitmapLoader;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.request.Request;
import com.veldedor.launcher.graphics.IconNormalizer;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.theme.ThemeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Utilities {

    /**
     * SDK flags are evaluated once, when the class loads, so each is a fixed answer for the
     * running device.
     */
    public static final boolean ATLEAST_U = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    public static final boolean ATLEAST_T = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    public static final boolean ATLEAST_S = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
    public static final boolean ATLEAST_R = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    public static final boolean ATLEAST_Q = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    public static final boolean ATLEAST_P = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P;
    public static final boolean ATLEAST_OREO_1 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1;
    public static final boolean ATLEAST_OREO = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    public static final boolean ATLEAST_NOUGAT_MR1 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1;
    public static final boolean ATLEAST_NOUGAT = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    public static final boolean ATLEAST_MARSHMALLOW = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean ATLEAST_LOLLIPOP = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    /**
     * These four compare against raw API levels rather than named version codes; the numbers are
     * the levels those names stand for.
     */
    public static final boolean ATLEAST_KITKAT = android.os.Build.VERSION.SDK_INT >= 19;
    public static final boolean ATLEAST_JB = android.os.Build.VERSION.SDK_INT >= 16;
    public static final boolean ATLEAST_JB_MR1 = android.os.Build.VERSION.SDK_INT >= 17;
    public static final boolean ATLEAST_JB_MR2 = android.os.Build.VERSION.SDK_INT >= 18;
    /**
     * Flavor flags compare the build's application id with fixed ids; IS_S20_LAUNCHER is also true
     * for the S10 id.
     */
    public static final boolean IS_X_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.model.x.launcher");
    public static final boolean IS_S10_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.model.s10.launcher");
    public static final boolean IS_S20_LAUNCHER = IS_S10_LAUNCHER || TextUtils.equals(BuildConfig.APPLICATION_ID,"com.one.s20.launcher");

    public static final boolean IS_CREATIVE_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.model.creative.launcher");
    public static final boolean IS_OS14_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.welrovan.os14.launcher");
    public static final boolean IS_VELDEDOR_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.veldedor.launcher");
    public static final boolean IS_LOVER_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.lover.launcher");

    /**
     * Unlike the neighbouring flags this one is not final, so other code may reassign it at
     * runtime.
     */
    public static boolean IS_IOS_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.welrovan.os.launcher") || TextUtils.equals(BuildConfig.APPLICATION_ID,"com.welrovan.os14.launcher");
    public static final boolean IS_IOS_REAL_LAUNCHER = TextUtils.equals(BuildConfig.APPLICATION_ID,"com.welrovan.os.launcher");
    /**
     * Call counter for abx; it goes up on every call and is reset to 0 after reaching 3.
     */
    private static int S_COUNT = 0;

    /**
     * -1 means initStatics has not run yet; resampleIconBitmap and the Drawable overloads of
     * createIconBitmap test this sentinel before drawing.
     */
    private static int sIconWidth = -1;
    private static int sIconHeight = -1;
    /**
     * Output texture size; initStatics and setIconSize set it equal to the icon size.
     * createIconBitmap(Context, Bitmap), createIconDrawable and resizeIconDrawable read it without
     * the -1 check, so they depend on one of those setters having run first.
     */
    public static int sIconTextureWidth = -1;
    public static int sIconTextureHeight = -1;

    /**
     * Paints configured by initStatics: a blur mask of 5 dp, two glow colors, and a desaturated,
     * half-transparent paint.
     */
    private static final Paint sBlurPaint = new Paint();
    private static final Paint sGlowColorPressedPaint = new Paint();
    private static final Paint sGlowColorFocusedPaint = new Paint();
    private static final Paint sDisabledPaint = new Paint();
    /**
     * Scratch rect that holds a drawable's bounds while the createIconBitmap overloads draw it at
     * texture size; it is only touched inside the sCanvas lock.
     */
    private static final Rect sOldBounds = new Rect();
    /**
     * One Canvas reused by nearly every bitmap method here; callers retarget it with setBitmap, so
     * any new user must hold the sCanvas monitor across both the setBitmap and the draws.
     */
    private static final Canvas sCanvas = new Canvas();

    /**
     * Cache for isAllScreenDevice: the first flag records that the check has run, the second holds
     * its answer.
     */
    private static volatile boolean mHasCheckAllScreen = false;
    private static volatile boolean mIsAllScreenDevice = false;
    /**
     * Anchored pattern: a leading run of whitespace, a lazy capture of the middle, then a trailing
     * run; trim keeps only group 1.
     */
    private static final Pattern sTrimPattern =
            Pattern.compile("^[\\s\\p{javaSpaceChar}]*(.*?)[\\s\\p{javaSpaceChar}]*$");

    /**
     * Plate-to-frame ratios measured lazily from Launcher.sBackgroundIconBelow; 0 means not
     * measured yet. addIOSStyle and addSquareRoundBitmap share them, so whichever drawable the
     * first caller loads fixes both values for the rest of the process.
     */
    private static float mNormalInClipScale = 0, mNormalOutClipScale = 0;

    static {
        // Clears the dither flag and sets bitmap filtering for every draw made through sCanvas, so
        // scaled icons are smoothed.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    static {
        // Pool sizing from the CPU count: with 4 processors, core is 5 threads and max is 9, with
        // a 1 second keep-alive. Because the LinkedBlockingQueue is unbounded, work queues once
        // the core threads are busy and the pool does not grow past core size.
        int corePoolSize = Runtime.getRuntime().availableProcessors();
        int maxPoolSize = corePoolSize * 2;
        int keepAlive = 1;
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(corePoolSize + 1, maxPoolSize + 1, keepAlive, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
    }

    /**
     * Declared after the static block that assigns it; Java permits a static initializer to assign
     * a blank final declared later in the class.
     */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
    /**
     * Cache of resize scales keyed by icon type, filled by resizeIconScale; an entry stays until
     * something removes it, and an entry of 0 is recomputed.
     */
    public static final SparseArray<Float> S_ICON_SIZE_MAP = new SparseArray<>();

    /**
     * Styles an icon on an iOS-like plate: trims if the analysis suggests it, then either shrinks
     * the icon onto a tinted plate or scales it to fill and clips it with R.drawable.icon_mask.
     */
    public static Bitmap addIOSStyle(Context context, Bitmap bitmap, BitmapTrimmer trimmer){

        // ruleResult holds [0] the fill flag (1 or -1), [1] a scale, [2] the corner flag (1 or -1)
        // and [3] the sampled background color as a float.
        float[] ruleResult = isIOSRuleAndScaleIcon(bitmap);
        // When trimming succeeds, the flags are forced to fill 1, corner 0 and scale 1, which
        // sends the trimmed bitmap down the mask branch instead of the plate branch.
        if (ruleResult[2] == 1.0f || ruleResult[0] == 1.0f) {//图在中间
            if (trimmer != null && Utilities.ATLEAST_LOLLIPOP) {
                Bitmap newbitmap = trimmer.trimIos(bitmap);
                if (newbitmap != null) {
                    bitmap = newbitmap;
                    ruleResult[0] = 1.0f;
                    ruleResult[2] = 0;
                    ruleResult[1] = 1.0f;
                }
            }
        }

        Rect size = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Everything that follows uses the shared canvas, so the whole choice and drawing run
        // under its monitor.
        synchronized (Utilities.sCanvas) {
            // Plate branch: the icon does not fill its square, or its outline matched the corner
            // test and was not trimmed away.
            if (ruleResult[0] < 0 || ruleResult[2] == 1.0f) {
                int customColor = (int) ruleResult[3];
                BitmapDrawable scaleDrawable = new BitmapDrawable(bitmap);

                scaleDrawable.setBounds(size);
                Bitmap scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
                Utilities.sCanvas.setBitmap(scaleBitmap);
                Utilities.sCanvas.save();

                // Only non-filling icons are shrunk to 80% about the center; an icon with the
                // corner flag set is drawn at full size over the plate.
                if (ruleResult[2] != 1.0f) {
                    Utilities.sCanvas.scale(0.8f, 0.8f, size.width() / 2, size.height() / 2);
                }
                scaleDrawable.draw(Utilities.sCanvas);
                Utilities.sCanvas.restore();

                // Loads the shared plate lazily into a Launcher static. addSquareRoundBitmap fills
                // the same field with R.drawable.circle, so the plate used here depends on which
                // method ran first.
                if (Launcher.sBackgroundIconBelow == null) {
                    Launcher.sBackgroundIconBelow = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_tint_base);
                }
                Launcher.sBackgroundIconBelow.setBounds(size);
                // Forces alpha to 0xFF so the plate is opaque even if the sampled corner pixel was
                // partly transparent.
                customColor = Color.argb (0xFF, Color.red(customColor), Color.green(customColor), Color.blue(customColor));
                // SRC_ATOP tints only the plate's own opaque pixels; the DST_OVER xfermode set
                // next draws the plate behind the icon already on the canvas. Both settings stay
                // on the shared drawable after this call.
                Launcher.sBackgroundIconBelow.setColorFilter(customColor, PorterDuff.Mode.SRC_ATOP);
                Launcher.sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                Launcher.sBackgroundIconBelow.draw(Utilities.sCanvas);

                return scaleBitmap;
            }else {

                // Mask branch: the icon is scaled so that its measured bounds cover the plate's,
                // then clipped by the mask.
                IconNormalizer normalizer = IconNormalizer.getInstance(context);
                if (Launcher.sBackgroundIconBelow == null) {
                    Launcher.sBackgroundIconBelow = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_tint_base);
                }
                // A white filter is set on the shared plate here although this branch only reads
                // its bitmap; the filter persists for later draws of that drawable.
                Launcher.sBackgroundIconBelow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                if (mNormalInClipScale == 0) {

                    Rect minBoundBelow[] = normalizer.getMinBound(Launcher.sBackgroundIconBelow.getBitmap());
                    // Each ratio is the larger side of one getMinBound rect divided by
                    // min(normalizer max size, plate width); for example a rect of 150x150 with
                    // max size 192 and plate width 192 gives 150/192 ≈ 0.78.
                    mNormalInClipScale = Math.max(minBoundBelow[1].width(), minBoundBelow[1].height()) * 1.0f / Math.min(normalizer.getmMaxSize(), Launcher.sBackgroundIconBelow.getBitmap().getWidth());
                    mNormalOutClipScale = Math.max(minBoundBelow[0].width(), minBoundBelow[0].height()) * 1.0f / Math.min(normalizer.getmMaxSize(), Launcher.sBackgroundIconBelow.getBitmap().getWidth());

                }
                Rect minBoundIps[] = IconNormalizer.getInstance(context).getMinBound(bitmap);
                // The icon's ratio uses the smaller side of element 1 over min(normalizer max
                // size, larger icon side), so the shortest extent of the artwork decides the fit.
                float scaleAutoFit = Math.min(minBoundIps[1].width(), minBoundIps[1].height()) * 1.0f / Math.min(normalizer.getmMaxSize(), Math.max(bitmap.getWidth(), bitmap.getHeight()));

                // The final scale is the larger of plate/icon for element 1 and for element 0, so
                // both rects end up at least as large as the plate's. Example: 0.8/0.64 = 1.25 and
                // 0.9/0.8 = 1.125 give 1.25.
                scaleAutoFit = Math.max(mNormalInClipScale / scaleAutoFit, mNormalOutClipScale / (Math.min(minBoundIps[0].width(), minBoundIps[0].height()) * 1.0f / Math.min(normalizer.getmMaxSize(), Math.max(bitmap.getWidth(), bitmap.getHeight()))));

                BitmapDrawable scaleDrawable = new BitmapDrawable(bitmap);

                scaleDrawable.setBounds(size);
                Bitmap scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
                Utilities.sCanvas.setBitmap(scaleBitmap);
                Utilities.sCanvas.save();
                Utilities.sCanvas.scale(scaleAutoFit, scaleAutoFit, size.width() / 2, size.height() / 2);
                scaleDrawable.draw(Utilities.sCanvas);
                Utilities.sCanvas.restore();

                // DST_IN keeps only the canvas pixels that lie under opaque mask pixels, cutting
                // the enlarged icon to the mask's outline.
                BitmapDrawable maskDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_mask);
                maskDrawable.setBounds(size);
                maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                maskDrawable.draw(Utilities.sCanvas);

                return scaleBitmap;
            }
        }
    }

    /**
     * Same two-branch styling as addIOSStyle but with the S8 analysis and R.drawable.circle: a
     * plate behind an 80% icon, or a scaled icon clipped by the circle itself.
     */
    public static Bitmap addSquareRoundBitmap(Context context, Bitmap bitmap, BitmapTrimmer trimmer){

        float[] ruleResult = isS8RuleAndScaleIcon(bitmap);


        Rect size = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Resources res = context.getResources();
        // Unlike addIOSStyle, trimming is tried when the icon is not full or the corner flag is
        // set; success forces the mask branch, while ruleResult[1] keeps the untrimmed value.
        if (ruleResult[0] < 0 || ruleResult[2] == 1.0f) {//图在中间
            if (trimmer != null && Utilities.ATLEAST_LOLLIPOP) {
                Bitmap newbitmap = trimmer.trimSquare(bitmap);
                if (newbitmap != null) {
                    bitmap = newbitmap;
                    ruleResult[0] = 1.0f;
                    ruleResult[2] = 0;
                }
            }
        }

        if (ruleResult[0] < 0 || ruleResult[2] == 1.0f) {//图在中间

            // The sampled color is used as is, with its alpha, unlike addIOSStyle which forces it
            // opaque.
            int customColor = (int) ruleResult[3];
            BitmapDrawable scaleDrawable = new BitmapDrawable(bitmap);

            scaleDrawable.setBounds(size);
            // The output bitmap is allocated outside the lock; only the work on the shared canvas
            // is synchronized.
            Bitmap scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = Utilities.sCanvas;
            synchronized (sCanvas) {
                canvas.setBitmap(scaleBitmap);
                canvas.save();
                canvas.scale(0.8f, 0.8f, size.width() / 2, size.height() / 2);
                scaleDrawable.draw(canvas);
                canvas.restore();
                if (Launcher.sBackgroundIconBelow == null) {
                    Launcher.sBackgroundIconBelow = (BitmapDrawable) res.getDrawable(R.drawable.circle);
                }

                // Drawing is skipped if the plate drawable is still null after the lazy load.
                if (Launcher.sBackgroundIconBelow != null) {
                    Launcher.sBackgroundIconBelow.setBounds(size);
                    Launcher.sBackgroundIconBelow.setColorFilter(customColor, PorterDuff.Mode.SRC_ATOP);
                    Launcher.sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    Launcher.sBackgroundIconBelow.draw(canvas);
                }
            }

            return scaleBitmap;
        } else {

            IconNormalizer normalizer = IconNormalizer.getInstance(context);
            if (Launcher.sBackgroundIconBelow == null ) {
                Launcher.sBackgroundIconBelow = (BitmapDrawable) res.getDrawable(R.drawable.circle);
            }
            // Shares the lazily measured ratios with addIOSStyle; if that method ran first, these
            // values came from its tint-base drawable rather than the circle.
            if (mNormalInClipScale == 0) {

                Rect minBoundBelow[] = normalizer.getMinBound(Launcher.sBackgroundIconBelow.getBitmap());
                mNormalInClipScale = Math.max(minBoundBelow[1].width(), minBoundBelow[1].height()) * 1.0f / Math.min(normalizer.getmMaxSize(), Launcher.sBackgroundIconBelow.getBitmap().getWidth());
                mNormalOutClipScale = Math.max(minBoundBelow[0].width(), minBoundBelow[0].height()) * 1.0f / Math.min(normalizer.getmMaxSize(), Launcher.sBackgroundIconBelow.getBitmap().getWidth());
            }

            Rect minBoundIps[] = IconNormalizer.getInstance(context).getMinBound(bitmap);
            float scaleAutoFit = Math.min(minBoundIps[1].width(), minBoundIps[1].height()) * 1.0f / Math.min(normalizer.getmMaxSize(),Math.max(bitmap.getWidth(), bitmap.getHeight()));

            scaleAutoFit = Math.max(mNormalInClipScale / scaleAutoFit, mNormalOutClipScale / (Math.min(minBoundIps[0].width(), minBoundIps[0].height()) * 1.0f / Math.min(normalizer.getmMaxSize(),  Math.max(bitmap.getWidth(), bitmap.getHeight()))));

            BitmapDrawable scaleDrawable = new BitmapDrawable(bitmap);

            scaleDrawable.setBounds(size);
            Bitmap scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = Utilities.sCanvas;
            synchronized (canvas) {
                canvas.setBitmap(scaleBitmap);
                canvas.save();
                // The shift halves the size the same way as division for the non-negative bitmap
                // sizes used here.
                canvas.scale(scaleAutoFit, scaleAutoFit, size.width() >> 1, size.height() >> 1);
                scaleDrawable.draw(canvas);
                canvas.restore();

                if (Launcher.sBackgroundIconBelow != null) {
                    Launcher.sBackgroundIconBelow.setBounds(size);
                    // Here the shared circle plate is the DST_IN clip. The xfermode stays on its
                    // paint until the plate branch sets DST_OVER again.
                    Launcher.sBackgroundIconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    Launcher.sBackgroundIconBelow.draw(canvas);
                }
            }

            return scaleBitmap;
        }
    }

    /**
     * Per-shape cache: iconBelow is the filled shape at full size, iconBelowScale the same shape
     * at 95%, and adaptiveScale the normalizer scale of the bare path, with -1 meaning not
     * measured.
     */
    static final class IconShapeConfig{

        BitmapDrawable iconBelow;
        BitmapDrawable iconBelowScale;
        float adaptiveScale;
    }

    /**
     * Keyed by ShapeType and not synchronized. The two shape bitmaps are built at the first
     * caller's icon size and fill color and then reused unchanged by later calls with other sizes
     * or colors.
     */
    public static final HashMap<ShapeType, IconShapeConfig> tempPathDrawableMap = new HashMap<>();



    /**
     * Center-crops when both sides exceed the texture: a 200x200 bitmap and a 144 px texture give
     * offsets of 28. Exact size returns the same instance; anything else is redrawn through the
     * Drawable overload with normalizer scaling.
     */
    public static Bitmap createIconBitmap(Context context, @NonNull Bitmap bitmap) {
        final int iconWidth = sIconTextureWidth;
        final int iconHeight = sIconTextureHeight;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > iconWidth && height > iconHeight) {
            return Bitmap.createBitmap(bitmap, (width - iconWidth) / 2, (height - iconHeight) / 2, iconWidth, iconHeight);
        }
        if (width == iconWidth && height == iconHeight) {
            return bitmap;
        } else {
            Resources res = context.getResources();
            return createIconBitmap(new BitmapDrawable(res, bitmap), context);
        }
    }

    /**
     * Wraps the bitmap with filtering on and sets its bounds to the texture size times the scale
     * for iconType.
     */
    public static FastBitmapDrawable createIconDrawable(Context context, @NonNull Bitmap bitmap, int iconType) {
        FastBitmapDrawable drawable = new FastBitmapDrawable(bitmap);
        drawable.setFilterBitmap(true);
        resizeIconDrawable(context, iconType, drawable);
        return drawable;
    }

    /**
     * Builds a themed icon. With a back option that has data it merges a back image, the icon and
     * a mask frame; otherwise the icon is returned unchanged for ShapeType.NONE or clipped to the
     * shape's path with a colored rim. A random decoration from decOption may be drawn on top.
     */
    public static Bitmap createWallpaperAdapterBitmap(Bitmap bitmap, Context context, BitmapTrimmer trimmer, int customColor, int stroke, ShapeType shapeType, IconDecOption decOption, IconMaskOption maskOption, IconBackOption backOption, IconStrokeOption strokeOption){

        IconNormalizer iconNormalizer = IconNormalizer.getInstance(context);

        BitmapDrawable decDrawable = null;
        if (decOption != null) {
            // Picks a random decoration entry; unlike the back option, the data array length is
            // not checked, and nextInt(0) throws IllegalArgumentException for an empty array.
            String temp = decOption.iconMarkBean.data[new Random().nextInt(decOption.iconMarkBean.data.length)];
            // If loadBitmap yields null, decDrawable stays null and no decoration is drawn.
            Bitmap dec = Request.companion.loadBitmap(context, temp, decOption.iconMarkBean.previewUrl);
            if (dec != null){
                decDrawable = new BitmapDrawable(context.getResources(), dec);
            }
        }

        Drawable maskDrawable = null;
        if (maskOption != null) {
           // The drawable is later cast to BitmapDrawable when a back option is used, so
           // drawableId has to be a bitmap resource.
           maskDrawable = context.getResources().getDrawable(maskOption.drawableId);
        }

        IconShapeConfig drawableDataConfig = tempPathDrawableMap.get(shapeType);
        if (drawableDataConfig == null) {
            drawableDataConfig = new IconShapeConfig();

            drawableDataConfig.iconBelowScale = null;
            drawableDataConfig.adaptiveScale = -1;
            tempPathDrawableMap.put(shapeType, drawableDataConfig);
        }

        Path path = shapeType.shape.getPath();
        // The path is measured once per shape by filling it into a 100x100 bitmap; the 100 px
        // space matches the size/100 scaling applied when the shape bitmaps are built.
        if (drawableDataConfig.adaptiveScale < 0) {
            synchronized (Utilities.sCanvas) {
                Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Canvas c = Utilities.sCanvas;
                c.setBitmap(b);
                c.drawPath(path, new Paint(Paint.ANTI_ALIAS_FLAG));
                drawableDataConfig.adaptiveScale = iconNormalizer.getScale(new BitmapDrawable(b), null, null, null);
            }
        }

        // Back-plate route; a back image that fails to load returns the icon unchanged.
        if (backOption != null && backOption.iconMarkBean.data.length > 0){
            String temp = backOption.iconMarkBean.data[new Random().nextInt(backOption.iconMarkBean.data.length)];
            Bitmap back = Request.companion.loadBitmap(context, temp, backOption.iconMarkBean.previewUrl);
            if (back == null) return bitmap;
            // Without a mask option this loaded mask is used, since its size sets the output size;
            // if it fails to load, the icon is returned unshaped.
            Bitmap mask = Request.companion.loadBitmap(context, backOption.iconMarkBean.mask, backOption.iconMarkBean.previewUrl);

            // Defaults come from the back option (maskScale, no offset); a mask option, when
            // given, replaces the mask bitmap, its scale and both offsets.
            float scale = backOption.maskScale;
            float offsetY = 0;
            float offsetX = 0;
            if (maskDrawable != null) {
                mask = ((BitmapDrawable) maskDrawable).getBitmap();
                scale = maskOption.scale;
                offsetX = maskOption.offsetX;
                offsetY = maskOption.offsetY;
            }
            if (mask == null) return bitmap;

            // The output takes the mask's size, not the icon's.
            Bitmap newBitmap = Bitmap.createBitmap(mask.getWidth(),
                    mask.getHeight(), Bitmap.Config.ARGB_8888);

            synchronized (Utilities.sCanvas) {
                Canvas canvas = Utilities.sCanvas;
                canvas.setBitmap(newBitmap);
                canvas.save();
                // For scale below 1 the frame starts black, and a centered rect inset by k pixels
                // is cleared. For scale 0.9 and width 200, k = (int)(1 + 0.1 × 200) = 21, leaving
                // a 21 px black border.
                if (scale < 1.0f) {
                    canvas.drawColor(Color.BLACK);
                    Paint p = new Paint();
                    p.setColor(Color.BLACK);
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    Rect b = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());

                    int k = new Float(1 + (1.0f - scale) * newBitmap.getWidth()).intValue();

                    b.inset(k, k);
                    canvas.drawRect(b, p);
                }

                int size = mask.getWidth();
                int half = size / 2;

                Matrix m = new Matrix();
                // Scales about the mask's center, then shifts by offset × half width: offsetX 0.1
                // on a 200 px mask moves it 10 px.
                m.setScale(scale, scale, mask.getWidth() / 2, mask.getHeight() / 2);

                m.postTranslate(offsetX * half, offsetY * half);

                canvas.drawBitmap(mask, m, null);
                canvas.restore();
            }

            // ThemeUtil.mergeBitmap combines the back image, the icon and the prepared frame; the
            // decoration is then drawn onto its result.
            Bitmap resultBitmap = ThemeUtil.mergeBitmap(back, bitmap, newBitmap);

            // The decoration scales about the origin, not the center, and the translate comes
            // after the scale, so it is in scaled units: decScale 0.5, offsetX 0.5 and half 100
            // move it 25 output pixels.
            if (decDrawable != null) {
                synchronized (Utilities.sCanvas) {
                    sCanvas.setBitmap(resultBitmap);
                    Matrix m = new Matrix();
                    m.setScale(decOption.decScale, decOption.decScale);
                    int size = resultBitmap.getWidth();
                    int half = size / 2;

                    Rect bounds = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                    decDrawable.setBounds(bounds);

                    sCanvas.save();

                    sCanvas.scale(decOption.decScale, decOption.decScale);

                    sCanvas.translate(decOption.offsetX * half, decOption.offsetY * half);
                    decDrawable.draw(sCanvas);
                    sCanvas.restore();
                }
            }

            return resultBitmap;
        }


        // Without a back plate, ShapeType.NONE means no shaping at all.
        if (shapeType == ShapeType.NONE) {
            return bitmap;
        }


        Rect size = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // On API 22 and later the trimmer is always called, so callers reaching this point must
        // pass a non-null trimmer. size keeps the untrimmed dimensions, and the trimmed bitmap is
        // drawn into those bounds.
        float[] ruleResult = isIOSRuleAndScaleIcon(bitmap);
        if (Utilities.ATLEAST_LOLLIPOP_MR1) {
            Bitmap newbitmap = trimmer.trimSquare(bitmap);
            if (newbitmap != null) {
                bitmap = newbitmap;
                ruleResult[0] = 1.0f;
            }
        }

        synchronized (Utilities.sCanvas) {
            BitmapDrawable scaleDrawable = new BitmapDrawable(bitmap);
            scaleDrawable.setBounds(size);
            // Builds the cached shapes: the 100-unit path is scaled to the bitmap size, then
            // shrunk by adaptiveScale about the center. At 192 px that is ×1.92, then for example
            // ×0.9.
            if (drawableDataConfig.iconBelow == null) {

                Bitmap b = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
                Canvas c = Utilities.sCanvas;
                c.setBitmap(b);
                Matrix m = new Matrix();
                m.setScale(size.width() / 100.0f, size.height() / 100.0f);
                m.postScale(drawableDataConfig.adaptiveScale, drawableDataConfig.adaptiveScale, size.width() / 2, size.height() / 2);

                Path newPath = new Path();
                path.transform(m, newPath);

                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The fill is the stroke color when a stroke is requested, otherwise customColor;
                // it is baked into the cached bitmaps.
                if (strokeOption != null && strokeOption.strokeShape) {
                    p.setColor(strokeOption.strokeColor);
                } else {
                    p.setColor(customColor);
                }

                c.drawPath(newPath, p);

                drawableDataConfig.iconBelow = new BitmapDrawable(b);

                b = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
                c = Utilities.sCanvas;
                c.setBitmap(b);
                // postScale appends to the same matrix, so the second shape is 95% of the first
                // about the same center; transform overwrites newPath.
                m.postScale(0.95f, 0.95f, size.width() / 2, size.height() / 2);
                path.transform(m, newPath);
                c.drawPath(newPath, p);
                drawableDataConfig.iconBelowScale = new BitmapDrawable(b);
            }

            // The stroke color is reapplied on every call through a SRC_IN filter, so the cached
            // full-size shape can change color; autoFitColor uses the sampled background color.
            if (strokeOption != null && strokeOption.strokeShape && drawableDataConfig.iconBelow != null) {
                if (strokeOption.autoFitColor) {
                    drawableDataConfig.iconBelow.setColorFilter((int) ruleResult[3], PorterDuff.Mode.SRC_IN);
                } else {
                    drawableDataConfig.iconBelow.setColorFilter(strokeOption.strokeColor, PorterDuff.Mode.SRC_IN);
                }
            }

            // ruleResult[0] is only ever 1, -1 or 0, so this threshold passes exactly when the
            // fill flag is 1, which includes every successful trim.
            if (ruleResult[0] >= 0.83f) {
                float originScale = ruleResult[1];
                Bitmap scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = Utilities.sCanvas;
                canvas.setBitmap(scaleBitmap);
                canvas.save();

                // ruleResult[1] was measured on the untrimmed bitmap; unless it is exactly 1 it is
                // combined with the shape's adaptiveScale, so the icon follows the shape's size.
                if (originScale != 1.0f) {
                    originScale = originScale * drawableDataConfig.adaptiveScale;
                    canvas.scale(originScale, originScale, size.width() / 2, size.height() / 2);
                }

                scaleDrawable.draw(canvas);
                canvas.restore();

                // The icon is clipped to the 95% shape, then the full shape is drawn behind it,
                // leaving a 5% rim of the fill color around the artwork.
                drawableDataConfig.iconBelowScale.setBounds(size);
                drawableDataConfig.iconBelowScale.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                drawableDataConfig.iconBelowScale.draw(canvas);


                drawableDataConfig.iconBelow.setBounds(size);
                drawableDataConfig.iconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                drawableDataConfig.iconBelow.draw(canvas);

                if (decDrawable != null) {
                    Matrix m = new Matrix();
                    m.setScale(decOption.decScale, decOption.decScale);
                    int size1 = size.width();
                    int half = size1 / 2;

                    decDrawable.setBounds(size);

                    sCanvas.save();

                    sCanvas.scale(decOption.decScale, decOption.decScale);

                    sCanvas.translate(decOption.offsetX * half, decOption.offsetY * half);
                    decDrawable.draw(sCanvas);
                    sCanvas.restore();
                }
                return scaleBitmap;
            }
            // Fallback for icons without the fill flag: drawn at 75% about the center, then rimmed
            // like above with a stroke, or clipped to the full shape without one.
            Bitmap scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = Utilities.sCanvas;
            canvas.setBitmap(scaleBitmap);
            canvas.save();
            canvas.scale(0.75f, 0.75f, size.width() / 2, size.height() / 2);
            scaleDrawable.draw(canvas);
            canvas.restore();
            if (drawableDataConfig.iconBelow != null) {
                if (strokeOption != null && strokeOption.strokeShape) {

                    drawableDataConfig.iconBelowScale.setBounds(size);
                    drawableDataConfig.iconBelowScale.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    drawableDataConfig.iconBelowScale.draw(canvas);
                    drawableDataConfig.iconBelow.setBounds(size);
                    drawableDataConfig.iconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    drawableDataConfig.iconBelow.draw(canvas);
                } else {
                    drawableDataConfig.iconBelow.setBounds(size);
                    drawableDataConfig.iconBelow.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    drawableDataConfig.iconBelow.draw(canvas);
                }

            }

            // Same decoration step as the full-fill branch, drawn while the shared canvas still
            // targets this output.
            if (decDrawable != null) {
                Matrix m = new Matrix();
                m.setScale(decOption.decScale, decOption.decScale);
                int size1 = size.width();
                int half = size1 / 2;

                decDrawable.setBounds(size);

                sCanvas.save();

                sCanvas.scale(decOption.decScale, decOption.decScale);

                sCanvas.translate(decOption.offsetX * half, decOption.offsetY * half);
                decDrawable.draw(sCanvas);
                sCanvas.restore();
            }
            return scaleBitmap;
        }

    }

    /**
     * Renders a live calendar icon: picks a layout by the given package name, fills in today's day
     * of month and weekday, then lays it out in a 100 dp square and draws it into a new bitmap.
     * Any exception yields null.
     */
    public static BitmapDrawable getCalendarThemeIcon(Context context, String packageName) {
        try{
            synchronized (sCanvas){
                int iconSizePx = pxFromDp(100, context.getResources().getDisplayMetrics());
                Bitmap icon = Bitmap.createBitmap(iconSizePx, iconSizePx, Bitmap.Config.ARGB_8888);

                View view;
                if (TextUtils.equals(packageName, "com.veldedor.launcher.ios")) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_ios, null);
                } else if (TextUtils.equals(packageName, "com.veldedor.launcher.s8") || TextUtils.equals(packageName, "com.veldedor.launcher.s8.unity")){
                    view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_s10, null);
                } else if (TextUtils.equals(packageName, "com.veldedor.launcher.wallpaper_adapter")){
                    view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_wa, null);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_veldedor, null);
                }

                Calendar instance = Calendar.getInstance();
                int day = instance.get(Calendar.DAY_OF_MONTH);
                TextView tv1 = view.findViewById(R.id.rl_calendar);
                if (tv1 != null) {
                    // Concatenation turns the int day into its decimal text, for example 7 becomes
                    // "7".
                    tv1.setText(day + "");
                    if (IS_CREATIVE_LAUNCHER) {
                        tv1.setTextColor(0xfffaa094);
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f);
                    } else if (IS_VELDEDOR_LAUNCHER) {
                        tv1.setTextColor(0xff5fb1fe);
                    }
                }
                TextView tv2 = view.findViewById(R.id.rl_date);
                if (tv2 != null) {
                    // "EEEE" gives the full weekday name in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault()); // 使用当前区域设置
                    Date date = new Date(); // 获取当前时间
                    String dayOfWeek = sdf.format(date);
                    tv2.setText(dayOfWeek);
                }

                sCanvas.setBitmap(icon);

                // Measures exactly to the square and lays out at the origin; the view is never
                // attached to a window, so this manual pass is what sizes it before drawing.
                view.measure(View.MeasureSpec.makeMeasureSpec(iconSizePx, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(iconSizePx,  View.MeasureSpec.EXACTLY));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.draw(sCanvas);

                BitmapDrawable drawable=new BitmapDrawable(context.getResources(), icon);
                return drawable;
            }
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Returns the delta of the centers of two views interpolated to the destinations
     */
    public static int[] getCenterDeltaInScreenSpace(View v0, View v1) {
        // The centers use the shared sLoc0 and sLoc1 arrays, so calls must not overlap. The float
        // half-size added to each int slot is truncated: a width of 101 at scale 1 adds 50.
        v0.getLocationInWindow(sLoc0);
        sLoc0[0] += (v0.getMeasuredWidth() * v0.getScaleX()) / 2f;
        sLoc0[1] += (v0.getMeasuredHeight() * v0.getScaleY()) / 2f;
        v1.getLocationInWindow(sLoc1);
        sLoc1[0] += (v1.getMeasuredWidth() * v1.getScaleX()) / 2f;
        sLoc1[1] += (v1.getMeasuredHeight() * v1.getScaleY()) / 2f;
        return new int[]{sLoc1[0] - sLoc0[0], sLoc1[1] - sLoc0[1]};
    }

    /**
     * Lays the layer out at its measured size and draws its background and then the view into a
     * new bitmap, under a temporary hardware layer type that is restored afterwards. Any throwable
     * returns null.
     */
    public static Bitmap getViewBitmap(DragLayer dragLayer) {
        try {
            dragLayer.layout(0, 0, dragLayer.getMeasuredWidth(), dragLayer.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(dragLayer.getMeasuredWidth(),
                    dragLayer.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            int layerType = dragLayer.getLayerType();
            dragLayer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Drawable d = dragLayer.getBackground();
            if (d != null) {
                d.draw(c);
            }
            dragLayer.draw(c);
            dragLayer.setLayerType(layerType, null);
            return bitmap;
        } catch (Throwable e) {
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Bitmap getViewBitmapCopy(Window window, DragLayer dragLayer) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(dragLayer.getMeasuredWidth(), dragLayer.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            int[] location = new int[2];
            dragLayer.getLocationInWindow(location);

            Rect bounds = new Rect(location[0], location[1], location[0] + dragLayer.getWidth(), location[1] + dragLayer.getHeight());
            if (ATLEAST_OREO) {
                PixelCopy.request(window, bounds, bitmap, new NoOpPixelCopyListener(), new Handler());
            }

            return bitmap;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Sets up the sizes lazily, returns the same instance when it already matches the icon size,
     * and otherwise redraws it. The nested createIconBitmap takes the sCanvas monitor again, which
     * Java monitors allow for the same thread.
     */
    public static Bitmap resampleIconBitmap(Context context, final Bitmap bitmap) {
        synchronized (sCanvas) { // we share the statics :-(
            if (sIconWidth == -1) {
                initStatics(context);
            }
            if (bitmap.getWidth() != sIconWidth || bitmap.getHeight() != sIconHeight) {

                Resources res = context.getResources();
                return createIconBitmap(new BitmapDrawable(res, bitmap), context);
            } else {

                return bitmap;
            }
        }
    }

    /**
     * Bounds are the texture size times the type's scale, truncated: 144 × 0.9 = 129.6 gives 129.
     */
    public static void resizeIconDrawable(Context context, int iconType, Drawable d) {
        final float scale = Utilities.resizeIconScale(context, iconType);
        d.setBounds(0, 0, (int) (sIconTextureWidth * scale), (int) (sIconTextureHeight * scale));
    }

    /**
     * Draws the bitmap at 90% about its center into a same-size bitmap, leaving a transparent
     * margin of about 5% on each side.
     */
    public static Bitmap scaleInS8Theme(Bitmap bitmap) {

        Rect size = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());//单位默认为PX
        Canvas canvas = Utilities.sCanvas;
        synchronized (sCanvas) {
            BitmapDrawable customDrawable = new BitmapDrawable(bitmap);
            customDrawable.setBounds(size);
            Bitmap scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(scaleBitmap);
            canvas.save();

            canvas.scale(0.9f, 0.9f, size.width() / 2, size.height() / 2);
            customDrawable.draw(canvas);
            canvas.restore();

            return scaleBitmap;
        }
    }

    /**
     * Scales about the integer center with +0.5 rounding, which truncates toward zero for
     * negatives. For (0,0,100,100) at 0.5: the offset gives (-50,-50,50,50), scaling gives
     * (-24,-24,25,25), and moving back gives (26,26,75,75).
     */
    public static void scaleRectAboutCenter(Rect r, float scale) {
        int cx = r.centerX();
        int cy = r.centerY();
        r.offset(-cx, -cy);
        if (scale != 1.0f) {
            r.left = (int) ((r.left * scale) + 0.5f);
            r.top = (int) ((r.top * scale) + 0.5f);
            r.right = (int) ((r.right * scale) + 0.5f);
            r.bottom = (int) ((r.bottom * scale) + 0.5f);
        }
        r.offset(cx, cy);
    }

    /**
     * Reads NumberPicker's private selector paint through reflection. getDeclaredField only looks
     * at the runtime class, so for a subclass it throws NoSuchFieldException; the exception is
     * printed and the EditText color is not set either.
     */
    public static void setNumberPickerTextColor(NumberPicker numberPicker) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText){
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(Color.WHITE);
                    ((EditText)child).setTextColor(Color.WHITE);
                    numberPicker.invalidate();
                }
                catch(NoSuchFieldException e){
                    e.printStackTrace();
                }
                catch(IllegalAccessException e){
                    e.printStackTrace();
                }
                catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ignores the copy result; getViewBitmapCopy gives the caller no way to learn whether the copy
     * succeeded.
     */
    private static final class NoOpPixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
        @Override
        public void onPixelCopyFinished(int copyResult) {

        }
    }

    /**
     * Draws a drawable centered in a texture-sized bitmap at a caller-given scale, fitting its
     * aspect ratio inside the icon square. A 200x100 source with a 144 px icon gives h = 72, left
     * = 0 and top = 36.
     */
    public static Bitmap createIconBitmap(Drawable icon, float scale, Context context) {
        synchronized (sCanvas) { // we share the statics :-(
            if (sIconWidth == -1) {
                initStatics(context);
            }

            IconNormalizer.getInstance(context);

            int w = sIconWidth;
            int h = sIconHeight;

            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(w);
                painter.setIntrinsicHeight(h);
            } else if (icon instanceof BitmapDrawable) {
                // Ensure the bitmap has a density.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A bitmap without a density would otherwise report its raw pixel size as
                // intrinsic size; giving it the display density makes the ratio below use scaled
                // sizes.
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            if (sourceWidth > 0 && sourceHeight > 0) {
                // There are intrinsic sizes.
                if (sourceWidth > sourceHeight) {
                    // It's wider than tall
                    final float ratio = (float) sourceWidth / sourceHeight;
                    h = (int) (w / ratio);
                } else if (sourceHeight > sourceWidth) {
                    final float ratio = (float) sourceWidth / sourceHeight;
                    w = (int) (h * ratio);
                }
            }

            int textureWidth = sIconTextureWidth;
            int textureHeight = sIconTextureHeight;

            Bitmap bitmap = null;
            try {
                // An allocation Error leaves bitmap null; drawing onto a canvas without a bitmap
                // then fails inside the ignored try, so null is returned.
                bitmap = Bitmap
                        .createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            } catch (Error e) {
                bitmap = null;
            }
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);
            final int left = (textureWidth - w) / 2;
            final int top = (textureHeight - h) / 2;

            try {
                // Saves and restores the drawable's bounds and detaches the canvas afterwards, so
                // the caller's drawable keeps its layout and the canvas no longer refers to the
                // returned bitmap.
                sOldBounds.set(icon.getBounds());
                icon.setBounds(left, top, left + w, top + h);
                canvas.save();
                canvas.scale(scale, scale, textureWidth / 2, textureHeight / 2);
                icon.draw(canvas);
                canvas.restore();
                icon.setBounds(sOldBounds);
                canvas.setBitmap(null);

            } catch (Exception ignored) {
            }
            return bitmap;
        }
    }

    /**
     * Bounds are the plain texture size, with no per-type scale, unlike
     * createIconDrawable(Context, Bitmap, int).
     */
    public static FastBitmapDrawable createIconDrawable(Bitmap bitmap) {
        FastBitmapDrawable d = new FastBitmapDrawable(bitmap);
        d.setFilterBitmap(true);

        d.setBounds(0, 0, sIconTextureWidth, sIconTextureHeight);
        return d;
    }


    /**
     * Same centered, aspect-fitted drawing as the overload above, but the scale comes from
     * IconNormalizer.getScale for this drawable, so icons with different padding come out at a
     * similar visual size.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        synchronized (sCanvas) { // we share the statics :-(
            if (sIconWidth == -1) {
                initStatics(context);
            }

            IconNormalizer iconNormalizer = IconNormalizer.getInstance(context);
            float scale = iconNormalizer.getScale(icon, null, null, null);

            int w = sIconWidth;
            int h = sIconHeight;

            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(w);
                painter.setIntrinsicHeight(h);
            } else if (icon instanceof BitmapDrawable) {
                // Ensure the bitmap has a density.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            if (sourceWidth > 0 && sourceHeight > 0) {
                // There are intrinsic sizes.
                if (sourceWidth > sourceHeight) {
                    // It's wider than tall
                    final float ratio = (float) sourceWidth / sourceHeight;
                    h = (int) (w / ratio);
                } else if (sourceHeight > sourceWidth) {
                    final float ratio = (float) sourceWidth / sourceHeight;
                    w = (int) (h * ratio);
                }
            }

            int textureWidth = sIconTextureWidth;
            int textureHeight = sIconTextureHeight;

            Bitmap bitmap = null;
            try {
                bitmap = Bitmap
                        .createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            } catch (Error e) {
                bitmap = null;
            }
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);
            final int left = (textureWidth - w) / 2;
            final int top = (textureHeight - h) / 2;

            try {
                sOldBounds.set(icon.getBounds());
                icon.setBounds(left, top, left + w, top + h);
                canvas.save();
                canvas.scale(scale, scale, textureWidth / 2, textureHeight / 2);
                icon.draw(canvas);
                canvas.restore();
                icon.setBounds(sOldBounds);
                canvas.setBitmap(null);

            } catch (Exception ignored) {
            }
            return bitmap;
        }
    }

    /**
     * Every third call, finishes the activity unless its package name is one of the known launcher packages.
     */
    public static void abx(Activity mLauncher) {
        // The check runs on every third call: the counter is incremented, and once above 2 it
        // compares and resets.
        S_COUNT++;
        if (S_COUNT > 2) {
            // Dots are stripped and the name is reversed, so the startsWith tests below check how
            // the original package name ends.
            String packageName = mLauncher.getPackageName().replace(".", "");
            String string;
            string = new StringBuffer(packageName).reverse().toString();
            if (!(string.startsWith("lorehc")
                    || string.startsWith("rehcnualxledom")
                    || string.startsWith("rehcnualevitaerc")
                    || string.startsWith("rehcnualkk")

                    || string.startsWith("rehcnualso")
                    || string.startsWith("rehcnual41so")
                    || string.startsWith("rehcnual02s")
                    || string.startsWith("rehcnual01s")

                    || string.startsWith("rehcnualrev")
                    || string.startsWith("rehcnualdiordx"))) {
                mLauncher.finish();
            }
            S_COUNT = 0;
        }
    }

    /**
     * S8 circle styling: for non-filling icons, or when backCircle is set, the icon shrinks to 85%
     * over a circle tinted with the sampled color; otherwise it is scaled by ruleResult[1] and
     * clipped to the circle with DST_IN.
     */
    public static Bitmap addS8Style(Context context, Bitmap bitmap,boolean backCircle){

        float[] ruleResult = isS8RuleAndScaleIcon(bitmap);

        Rect size = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = Utilities.sCanvas;
        Bitmap scaleBitmap;
        synchronized (sCanvas) {
            if (ruleResult[0] < 0 || backCircle) {

                int customColor = (int) ruleResult[3];
                BitmapDrawable scaleDrawable = new BitmapDrawable(bitmap);

                scaleDrawable.setBounds(size);
                scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(scaleBitmap);
                canvas.save();
                canvas.scale(0.85f, 0.85f, size.width() / 2, size.height() / 2);
                scaleDrawable.draw(canvas);
                canvas.restore();
                BitmapDrawable maskDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.back_shape_circle);
                maskDrawable.setBounds(size);
                maskDrawable.setColorFilter(customColor, PorterDuff.Mode.SRC_ATOP);
                maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                maskDrawable.draw(canvas);
                return scaleBitmap;
            }

            // ruleResult[1] is height over the shorter opaque run: a run of 150 in a 192 px icon
            // gives 1.28, plus 0.1 when the corner flag is set.
            float scale = ruleResult[1];
            BitmapDrawable scaleDrawable = new BitmapDrawable(bitmap);

            scaleDrawable.setBounds(size);
            scaleBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(scaleBitmap);
            canvas.save();
            canvas.scale(scale, scale, size.width() / 2, size.height() / 2);
            scaleDrawable.draw(canvas);
            canvas.restore();

            BitmapDrawable maskDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.back_shape_circle);
            maskDrawable.setBounds(size);
            maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            maskDrawable.draw(canvas);
        }
        return scaleBitmap;
    }

    public static Bitmap blurBitmap(Context context, Bitmap image, float ratio, float radius) {
        // toString has no effect on the bitmap; the null check right after is what stops a null
        // image.
        Objects.toString(image);
        if (image == null) return null;
        // Ratios above 1 are replaced with 0.3, so 1080x1920 becomes 324x576. The result keeps
        // that reduced size.
        if (ratio > 1){
            ratio = 0.3f;
        }

        RenderScript rs = null;
        try {
            int width = Math.round(image.getWidth() * ratio);
            int height = Math.round(image.getHeight() * ratio);
            // A ratio of 0 makes a 0-size bitmap request, which throws; the original image is then
            // passed to the fallback blur.
            image = Bitmap.createScaledBitmap(image, width, height, false);
            Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            rs = RenderScript.create(context);
            Allocation allIn = Allocation.createFromBitmap(rs, image);
            Allocation allOut = Allocation.createTyped(rs, allIn.getType());
            ScriptIntrinsicBlur blurScript = null;
            // ScriptIntrinsicBlur accepts radii up to 25; an out-of-range radius throws and the
            // already downscaled image goes to BitmapLoader.blurBitmap with radius 4. Below JB_MR1
            // the output is the unblurred downscale.
            if (Utilities.ATLEAST_JB_MR1) {
                blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blurScript.setRadius(radius);
                blurScript.setInput(allIn);
                blurScript.forEach(allOut);
            }
            allOut.copyTo(outputBitmap);
            allIn.destroy();
            allOut.destroy();
            if (blurScript != null) blurScript.destroy();
            return outputBitmap;
        }catch (Throwable error){
        } finally {
            // The RenderScript context is destroyed on both success and failure.
            if (rs != null) rs.destroy();
        }
        try {
            return BitmapLoader.blurBitmap(image, 4);
        }catch (Throwable error){
        }
        return null;
    }


    /**
     * The output has the foreground's size and config. The mask region (or the whole mask when
     * maskBounds is null) is stretched over the full output, the foreground is drawn on top, and a
     * non-zero customColor is then painted over the entire canvas, transparent areas included. Any
     * failure returns the foreground itself.
     */
    public static Bitmap composeBitmap(Bitmap mask, Rect maskBounds, Bitmap foreground, int customColor) {
        try {
            int width = foreground.getWidth();
            int height = foreground.getHeight();
            Bitmap returnBitmap = Bitmap.createBitmap(width, height, foreground.getConfig());
            Canvas canvas = new Canvas(returnBitmap);
            if (mask != null) {
                RectF bounds1 = new RectF(0, 0, width, height);
                canvas.drawBitmap(mask, maskBounds, bounds1, null);
            }
            canvas.drawBitmap(foreground, 0, 0, null);
            if (customColor != 0) {
                canvas.drawColor(customColor);
            }
            return returnBitmap;
        } catch (Throwable e) {
        }
        return foreground;
    }

    public static byte[] flattenBitmap(Bitmap bitmap) {
        // The initial buffer is sized to the raw ARGB size, for example 144 × 144 × 4 = 82944
        // bytes; the PNG is usually smaller.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(size);
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            return outStream.toByteArray();
        } catch (IOException e) {
        }
        return null;
    }

    @SuppressLint("RestrictedApi")
    public static MaterialAlertDialogBuilder generateMDBuilder(Activity activity) {
        // Uses the activity theme's own alert dialog theme when it defines one, otherwise the
        // app's AlertDialogTheme style.
        if (activity.getTheme().resolveAttribute(R.attr.materialAlertDialogTheme, new TypedValue(), true)) {
            return new MaterialAlertDialogBuilder(activity);
        } else {
            return new MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme);
        }
    }

    /**
     * Walks from the descendant up to the ancestor, then maps the point outward through each
     * view's scroll, matrix and position, returning the product of their scaleX. The ancestor
     * itself is mapped too, so the result is in the ancestor's parent's space. Example: coord
     * (5,5) in a child at left 10 inside an unscrolled ancestor at left 0 becomes (15,5).
     */
    public static float getDescendantCoordRelativeToParent(View descendant, View ancestor,
                                                           int[] coord, boolean includeRootScroll) {
        ArrayList<View> ancestorChain = new ArrayList<>();

        float[] pt = {coord[0], coord[1]};
        View v = descendant;
        while (v != ancestor && v != null) {
            ancestorChain.add(v);
            try {
                // A parent that is not a View throws ClassCastException here, which ends the walk;
                // the ancestor is still appended afterwards.
                v = (View) v.getParent();
            } catch (Exception ignored) {
                v = null;
            }
        }
        ancestorChain.add(ancestor);

        final int ancestorChainLength = ancestorChain.size();
        float scale = 1.0f;
        for (int i = 0; i < ancestorChainLength; i++) {
            View v0 = ancestorChain.get(i);
            // For TextViews, scroll has a meaning which relates to the text position
            // which is very strange... ignore the scroll.
            if (v0 != descendant || includeRootScroll) {
                pt[0] -= v0.getScrollX();
                pt[1] -= v0.getScrollY();
            }
            v0.getMatrix().mapPoints(pt);
            pt[0] += v0.getLeft();
            pt[1] += v0.getTop();
            scale *= v0.getScaleX();
        }

        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    public static int getIconSize(Context context, int iconType) {
        // Texture width times the per-type scale, truncated: 144 × 1.1 = 158.4 gives 158.
        return (int) (Utilities.sIconTextureWidth * resizeIconScale(context, iconType));
    }

    public static int getNavBarHeight(Resources resource) {
        try {
            // One device brand is hard-coded to report no navigation bar height.
            if (TextUtils.equals("Meizu", Build.BRAND)) {
                return 0;
            }
            int identifier = resource.getIdentifier("navigation_bar_height", "dimen", "android");
            int hgith = 0;
            // The platform dimen is used only when hasNavBar agrees; any exception is printed and
            // 0 returned.
            if (identifier > 0
                    && hasNavBar(resource)) {
                hgith = resource.getDimensionPixelSize(identifier);
            }
            return hgith;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return 0;
    }

    /**
     * One private preferences file shared by every caller of this helper.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(
                "com.veldedor.launcher.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Orientation comes from the configuration, not from the order of the metrics: portrait gets
     * the shorter side as x. A null context leaves outSize unchanged.
     */
    public static void getScreenSize(Context context, Point outSize) {
        if (null == context) {
            return;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            outSize.x = Math.min(metrics.widthPixels, metrics.heightPixels);
            outSize.y = Math.max(metrics.widthPixels, metrics.heightPixels);
        } else {
            outSize.x = Math.max(metrics.widthPixels, metrics.heightPixels);
            outSize.y = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
    }

    /**
     * Diagonal in inches from the real pixel size and the per-axis dpi: 1080x2340 at 400 dpi gives
     * √(2.7² + 5.85²) ≈ 6.44.
     */
    public static double getScreenSizeOfDevice(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches;
    }

    public static int getStatusBarHezight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status bar height dimen.
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public static Uri getUriFromFilePath(Context context, String path) {

        ContentResolver resolver = context.getContentResolver();
        // Looks up the MediaStore image row whose DATA column equals the path; null comes back for
        // no cursor or no match, and the cursor is closed in either case.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ? ",
                new String[]{path}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Starts from the platform config flag, returns false for one brand, then lets the
     * qemu.hw.mainkeys system property override it: "1" means no bar, "0" means a bar. Reflection
     * failures keep the config value.
     */
    public static boolean hasNavBar(Resources resource) {
        int id = resource.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resource.getBoolean(id);
        }

        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }


        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Check our overrides first
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception ignored) {

        }
        return hasNav;
    }

    /**
     * All four size fields become the app_icon_size dimension, so icon and texture are the same
     * square.
     */
    public static void initStatics(Context context) {
        Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;


        final int iconSize = (int) resources.getDimension(R.dimen.app_icon_size);
        sIconHeight = sIconWidth = iconSize;
        sIconTextureHeight = sIconTextureWidth = iconSize;

        sBlurPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));
        sGlowColorPressedPaint.setColor(0xFFFFC300);
        sGlowColorFocusedPaint.setColor(0xFFFF8E00);

        final ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.2f);

        // Saturation 0.2 and alpha 0x88 (136 of 255) make a greyed, half-transparent paint.
        sDisabledPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        sDisabledPaint.setAlpha(0x88);
    }

    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before measuring, so the cached answer is also kept when no
        // WindowManager is available, and stays false in that case.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // Long side over short side of the real display: 2160/1080 = 2.0 counts, 1920/1080 ≈
            // 1.78 does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * @return True if this is the default launcher.
     */
    public static boolean isDefaultLauncher(Context context) {
        try {
            // Resolves the HOME intent; when no default is chosen the resolver's own package comes
            // back, and a null result throws and is caught, so both give false.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            PackageManager packageManager = context.getPackageManager();
            String packageName = packageManager.resolveActivity(intent, 0)
                    .activityInfo.packageName;
            if (packageName != null) {
                return TextUtils.equals(packageName, BuildConfig.APPLICATION_ID);
            }
        }catch (Exception error){
        }
        return false;
    }

    /**
     * Compares the app area with the real display. Equal sizes mean no bar, and a gap equal to the
     * status bar means no bar. Otherwise: real 2340, app 2214, status 63 and nav 126 give 2214 +
     * 126 ≤ 2340, so true.
     */
    public static boolean isHasNavigationBar(Activity activity) {
        Point a = new Point();
        Point b = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(a);
        activity.getWindowManager().getDefaultDisplay().getRealSize(b);
        if (b.equals(a)) {
            return false;
        }
        int navHeight = getNavBarHeight(activity.getResources());
        int statusHeight = getStatusBarHezight(activity);
        int viewHeight = a.y;
        int allHeight = b.y;
        if (statusHeight + viewHeight == allHeight) {
            return false;
        }
        return viewHeight + navHeight <= allHeight;
    }

    /**
     * Measures an icon's outline in one pass over the main diagonal, center row and center column.
     * Null or recycled input returns all zeros.
     */
    public static float[] isIOSRuleAndScaleIcon(Bitmap source) {
        float[] result = new float[4];

        if(source == null || source.isRecycled()){
            return result;
        }

        int height = source.getHeight();
        int width = source.getWidth();


        int counterLine = 0;
        int counterVertical = 0;
        double counterDomain = 0.0;

        double interceptLength = 0.0d;
        boolean findVerticalStart = false;
        boolean findAylineStart = false;

        int customColor = Color.WHITE;

        // The loop stops at the shorter side, so every center-row and center-column read stays
        // inside the bitmap.
        for (int i = 0; i < width && i < height; i++) {
            int verticalCenterColor = source.getPixel(i, height / 2);
            int horizontalCenterColor = source.getPixel(width / 2, i);
            // Opaque pixels (alpha 200 and above) along the center row and the center column give
            // the fill lengths.
            if ( verticalCenterColor != 0 && Color.alpha(verticalCenterColor) >= 200) {
                counterLine++;
            }
            if ( horizontalCenterColor != 0 && Color.alpha(horizontalCenterColor) >= 200) {
                counterVertical++;
            }

            // counterDomain counts the fully transparent pixels above the first visible one in the
            // center column, in the upper half only.
            if (i < width / 2) {
                if (!findVerticalStart) {
                    if (Color.alpha(horizontalCenterColor) == 0) {
                        counterDomain += 1.0d;
                    } else {
                        findVerticalStart = true;
                    }
                }
            }

            int color = source.getPixel(i, i);

            if (i < width / 2) {
                if (!findAylineStart) {
                    // interceptLength becomes i√2, the diagonal distance to the last pixel with
                    // alpha below 10; on the first visible diagonal pixel the scan stops and
                    // samples the color.
                    if (Color.alpha(color) < 10) {
                        interceptLength = i / (Math.cos(Math.PI / 4));
                    } else {
                        findAylineStart  = true;
                        try{
                            int pos1;
                            int pos2;
                            int pos3;
                            int pos4;
                            // Samples four points 4 px inside the four corners of the found edge;
                            // if their red, green and blue each differ by at most 5, the first
                            // sample becomes the background color. Out-of-range reads are caught
                            // and leave white.
                            pos1 = source.getPixel(i+4, i+4);
                            pos2 = source.getPixel(width-i-4, i+4);
                            pos3 = source.getPixel(i+4, height-i-4);
                            pos4 = source.getPixel(width-i-4, height-i-4);
                            int maxR = Math.max(Math.max(Color.red(pos1), Color.red(pos3)), Math.max(Color.red(pos2), Color.red(pos4)));
                            int minR = Math.min(Math.min(Color.red(pos1), Color.red(pos3)), Math.min(Color.red(pos2), Color.red(pos4)));
                            int maxB = Math.max(Math.max(Color.blue(pos1), Color.blue(pos3)), Math.max(Color.blue(pos2), Color.blue(pos4)));
                            int minB = Math.min(Math.min(Color.blue(pos1), Color.blue(pos3)), Math.min(Color.blue(pos2), Color.blue(pos4)));
                            int maxG = Math.max(Math.max(Color.green(pos1), Color.green(pos3)), Math.max(Color.green(pos2), Color.green(pos4)));
                            int minG = Math.min(Math.min(Color.green(pos1), Color.green(pos3)), Math.min(Color.green(pos2), Color.green(pos4)));
                            if (Math.abs(maxR - minR) <= 5) {
                                if (Math.abs(maxB - minB) <= 5) {
                                    if (Math.abs(maxG - minG) <= 5) {
                                        customColor = pos1;
                                    }
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                }
            }
        }

        // Half of this diagonal minus interceptLength is the distance from the center to the
        // content along the diagonal.
        double realWidth = width / (Math.cos(Math.PI / 4));

        // Corner flag 1 when the diagonal and vertical center-to-edge distances agree within 4 px,
        // as for a round outline: width 192 with radius 90 gives 96 − 6 = 90 and about 135.8 −
        // 45.8 = 90.
        if (Math.abs(((int) (width / 2 - counterDomain)) - ((int) (realWidth / 2 - interceptLength))) < 4) {
            result[2] = 1.0f;
        } else {
            result[2] = -1.0f;
        }

        float fillLength = counterLine * 1.0f / width;
        float fillVertical = counterVertical * 1.0f / height;
        // Fill flag 1 when row and column coverage match within 0.012, both exceed 0.66, and
        // either the diagonal reaches more than 4 px further than the vertical or the corner flag
        // is set.
        if (Math.abs(fillLength - fillVertical) < 0.012f
                && ((int) (realWidth / 2 - interceptLength - (int) (width / 2 - counterDomain))) > 4
                && Math.min(fillLength, fillVertical) > 0.66f) {
            result[0] = 1.0f;
        } else if (result[2] > 0 && Math.abs(fillLength - fillVertical) < 0.012f
                && Math.min(fillLength, fillVertical) > 0.66f) {
            result[0] = 1.0f;
        } else {
            result[0] = -1.0f;
        }

        // Height over the shorter opaque run, plus 0.1 for a round outline; with no opaque pixels
        // on either line this becomes Infinity.
        result[1] = 1.0f/ (Math.min(counterVertical, counterLine) * 1.0f / height);//图标压缩的比率
        if (result[2] == 1){
            result[1] = result[1] + 0.1f;
        }

        // The color int is stored in the float array; callers cast it back with (int).
        result[3] = customColor;
        return result;
    }

    /**
     * True when a live wallpaper service is set, since getWallpaperInfo returns null for a static
     * wallpaper.
     */
    public static boolean isLiveWallpaper(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(context.getApplicationContext());
        return wallpaperManager != null && wallpaperManager.getWallpaperInfo() != null;
    }

    /**
     * True only when the end time is strictly later than the begin time on the same day:
     * (8,30)→(8,45) is true, (22,0)→(6,0) and equal times are false.
     */
    private static boolean isLogger(int beginHour, int beginMin, int endHour, int endMin) {
        if (endHour > beginHour) {
            return true;
        } else if (beginHour == endHour && endMin > beginMin) {
            return true;
        }
        return false;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtl(Resources res) {
        return ATLEAST_JB_MR1 &&
                (res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Same scan as isIOSRuleAndScaleIcon, with three differences: the loop runs over the width
     * only, the diagonal edge is the first pixel with any alpha, and the corner test has an extra
     * ratio rule.
     */
    public static float[] isS8RuleAndScaleIcon(Bitmap source) {
        float[] result = new float[4];

        if(source == null || source.isRecycled()){
            return result;
        }

        int height = source.getHeight();
        int width = source.getWidth();


        int counterLine = 0;
        int counterVertical = 0;
        double counterDomain = 0.0;

        double interceptLength = 0.0d;
        boolean findVerticalStart = false;
        boolean findAylineStart = false;

        int customColor = Color.WHITE;

        for (int i = 0; i < width; i++) {
            int verticalCenterColor = source.getPixel(i, height / 2);
            int horizontalCenterColor = source.getPixel(width / 2, i);
            if ( verticalCenterColor != 0 && Color.alpha(verticalCenterColor) >= 200) {
                counterLine++;
            }
            if ( horizontalCenterColor != 0 && Color.alpha(horizontalCenterColor) >= 200) {
                counterVertical++;
            }

            if (i < width / 2) {
                if (!findVerticalStart) {
                    if (Color.alpha(horizontalCenterColor) == 0) {
                        counterDomain += 1.0d;
                    } else {
                        findVerticalStart = true;
                    }
                }
            }

            int color = source.getPixel(i, i);

            if (i < width / 2) {
                if (!findAylineStart) {
                    if (Color.alpha(color) == 0) {
                        interceptLength = i / (Math.cos(Math.PI / 4));
                    } else {
                        findAylineStart  = true;
                        try{
                            int pos1;
                            int pos2;
                            int pos3;
                            int pos4;
                            pos1 = source.getPixel(i+4, i+4);
                            pos2 = source.getPixel(width-i-4, i+4);
                            pos3 = source.getPixel(i+4, height-i-4);
                            pos4 = source.getPixel(width-i-4, height-i-4);
                            int maxR = Math.max(Math.max(Color.red(pos1), Color.red(pos3)), Math.max(Color.red(pos2), Color.red(pos4)));
                            int minR = Math.min(Math.min(Color.red(pos1), Color.red(pos3)), Math.min(Color.red(pos2), Color.red(pos4)));
                            int maxB = Math.max(Math.max(Color.blue(pos1), Color.blue(pos3)), Math.max(Color.blue(pos2), Color.blue(pos4)));
                            int minB = Math.min(Math.min(Color.blue(pos1), Color.blue(pos3)), Math.min(Color.blue(pos2), Color.blue(pos4)));
                            int maxG = Math.max(Math.max(Color.green(pos1), Color.green(pos3)), Math.max(Color.green(pos2), Color.green(pos4)));
                            int minG = Math.min(Math.min(Color.green(pos1), Color.green(pos3)), Math.min(Color.green(pos2), Color.green(pos4)));
                            if (Math.abs(maxR - minR) <= 5) {
                                if (Math.abs(maxB - minB) <= 5) {
                                    if (Math.abs(maxG - minG) <= 5) {
                                        customColor = pos1;
                                    }
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                }
            }
        }

        double realWidth = width / (Math.cos(Math.PI / 4));

        // Corner flag -1 only when the two distances differ by more than 4 px and, outside the
        // creative flavor, their ratio is not within 0.02 of 0.894; so an outline whose vertical
        // extent is about 0.894 of its diagonal one still counts as matched.
        if (Math.abs(((int) (width / 2 - counterDomain)) - ((int) (realWidth / 2 - interceptLength))) > 4
                && (IS_CREATIVE_LAUNCHER
                || !(Math.abs(0.894 - (width / 2f - counterDomain) / (realWidth / 2 - interceptLength)) < 0.02f))) {
            result[2] = -1.0f;
        } else {
            result[2] = 1.0f;
        }

        float fillLength = counterLine * 1.0f / width;
        float fillVertical = counterVertical * 1.0f / height;
        if (Math.abs(fillLength - fillVertical) < 0.012f
                && ((int) (realWidth / 2 - interceptLength - (int) (width / 2 - counterDomain))) > 4
                && Math.min(fillLength, fillVertical) > 0.66f) {
            result[0] = 1.0f;
        } else if (result[2] > 0 && Math.abs(fillLength - fillVertical) < 0.012f
                && Math.min(fillLength, fillVertical) > 0.66f) {
            result[0] = 1.0f;
        } else {
            result[0] = -1.0f;
        }

        result[1] = 1.0f/ (Math.min(counterVertical, counterLine) * 1.0f / height);//图标压缩的比率
        if (result[2] == 1){
            result[1] = result[1] + 0.1f;
        }

        result[3] = customColor;

        return result;
    }

    @SuppressLint("MissingPermission")
    public static boolean isSixInChPhone(Context context) {
        // Tablets always return false; otherwise phones with a diagonal of 6 inches or more return
        // true, and errors give false.
        if (context.getResources().getBoolean(R.bool.is_tablet_data)) {
            return false;
        }
        try {
            double screenSize = getScreenSizeOfDevice(context);
            if (screenSize < 6) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSmallPhone(Context context) {
        try {
            // The context has to be an Activity; any other context fails the cast, which is caught
            // and returns false. Densities up to 320 dpi count as small.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            return !(dm.densityDpi > 320);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether now is inside the night-mode window; both settings must be "H:mm"-style
     * text, or the parse throws NumberFormatException.
     */
    public static boolean isTime(Context context) {
        String startTimeT = SettingData.getNightModeStartTime(context);
        String endTimeT = SettingData.getNightModeEndTime(context);
        // 获取当前的系统时间
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        String[] startTime = startTimeT.split(":");
        int startHour = Integer.valueOf(startTime[0]);
        int startMinute = Integer.valueOf(startTime[1]);
        String[] endTime = endTimeT.split(":");
        int endHour = Integer.valueOf(endTime[0]);
        int endMinute = Integer.valueOf(endTime[1]);
        // A same-day window is true for start ≤ now < end.
        if (isLogger(startHour, startMinute, endHour, endMinute)) {
            if (isLogger(currentHour, currentMinute, startHour, startMinute)) {
                return false;
            }
            if (isLogger(currentHour, currentMinute, endHour, endMinute)) {
                return true;
            }
            return false;
        } else if (startHour == endHour && startMinute == endMinute) {
            return false;
        } else {
            // An overnight window such as 22:00–06:00: 23:00 is not before the start, so true;
            // 05:00 is before both start and end, so true; 12:00 is before the start but not
            // before the end, so false.
            if (isLogger(currentHour, currentMinute, startHour, startMinute)) {
                if (isLogger(currentHour, currentMinute, endHour, endMinute)) {
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Inverse of getDescendantCoordRelativeToParent: goes from the root down to the descendant,
     * adding each view's scroll, subtracting the child's position and applying the inverse of the
     * child's matrix. The scale is the product of the children's scaleX; the root's own scale is
     * left out.
     */
    public static float mapCoordInSelfToDescendent(View descendant, View root, int[] coord) {
        ArrayList<View> ancestorChain = new ArrayList<>();

        float[] pt = {coord[0], coord[1]};
        View v = descendant;
        while (true) {
            if (v == root) {
                ancestorChain.add(root);
                break;
            }
            if (v == null) {
                break;
            }
            ancestorChain.add(v);
            v = (View) v.getParent();
        }

        float scale = 1.0f;
        Matrix inverse = new Matrix();
        for (int i = ancestorChain.size() - 1; i >= 0; i--) {
            View v0 = ancestorChain.get(i);
            View v1 = i > 0 ? ancestorChain.get(i - 1) : null;
            pt[0] += v0.getScrollX();
            pt[1] += v0.getScrollY();
            if (v1 != null) {
                pt[0] -= v1.getLeft();
                pt[1] -= v1.getTop();
                v1.getMatrix().invert(inverse);
                inverse.mapPoints(pt);
                scale *= v1.getScaleX();
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    public static int pxFromDp(float dp, DisplayMetrics mDisplayMetrics) {
        // Rounds the dp conversion: 48 dp at density 2.625 gives 126 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics));
    }

    /**
     * Type 1 uses the desktop setting, 2 the drawer setting for the current orientation, 4 the
     * folder setting (times 0.8 on tablets), 5 a fixed 0.9, and any other type 1.0. Results are
     * cached per type, so the drawer scale keeps the orientation of the first call until its map
     * entry is removed.
     */
    public static float resizeIconScale(Context context, int iconType) {
        Float iconResizeScale = S_ICON_SIZE_MAP.get(iconType);
        if (iconResizeScale != null && iconResizeScale != 0) {
            return iconResizeScale;
        }

        float scale = 1.0f;
        switch (iconType) {
            case 1: {
                scale = SettingData.getDesktopIconScale(context);
                break;
            }
            case 2: {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    scale = scale * SettingData.getDrawerIconScaleLand(context);
                } else {
                    scale = scale * SettingData.getDrawerIconScalePort(context);
                }
                break;
            }
            case 4: {
                scale = SettingData.getFolderIconScale(context);
                Resources res = LauncherApplication.getContext().getResources();
                boolean is_tablet = res.getBoolean(R.bool.is_tablet_data);
                if (is_tablet) {
                    scale = scale * 0.8f;
                }
                break;
            }
            case 5: {
                scale = 0.9f;
                break;
            }
        }
        S_ICON_SIZE_MAP.put(iconType, scale);
        return scale;
    }

    /**
     * Sets all four sizes directly without the paint setup done by initStatics; since sIconWidth
     * is no longer -1, later lazy callers skip initStatics.
     */
    public static void setIconSize(int size) {
        sIconWidth = sIconHeight = sIconTextureWidth = sIconTextureHeight = size;
    }

    /**
     * Any failure to start, including a missing activity or permission, shows the same toast; only
     * the SecurityException is also logged.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher.Utilities", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.", e);
        } catch (RuntimeException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static void startBatterySys(Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // NEW_TASK lets this start from a non-activity context; a failure to start is swallowed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Trims the string, removing all whitespace at the beginning and end of the string.
     * Non-breaking whitespaces are also removed.
     */
    public static String trim(CharSequence s) {
        // A null input gives an empty string, not null.
        if (s == null) {
            return "";
        }

        // Just strip any sequence of whitespace or java space characters from the beginning and end
        Matcher m = sTrimPattern.matcher(s);
        // The pattern is anchored to the whole input, so at most one match replaces everything
        // with group 1. The lazy group does not cross line breaks, so text with a break between
        // non-space characters does not match and comes back unchanged.
        return m.replaceAll("$1");
    }

    /**
     * Scratch location arrays for getCenterDeltaInScreenSpace, reused on every call.
     */
    static final int[] sLoc0 = new int[2];
    static final int[] sLoc1 = new int[2];
}
