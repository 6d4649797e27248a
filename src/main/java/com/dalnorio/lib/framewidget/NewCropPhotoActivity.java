/*
 * Shows a mask shape over a chosen photo so the user can position the photo for cropping. onCreate
 * reads the mask and background from file paths or resource ids in the launching Intent and
 * finishes if a named mask fails to decode. It then builds MaskView's dimmed overlay from the mask
 * and passes the selected URIs to loadPhoto. loadPhoto sizes the MySurfaceView crop area to the
 * mask, reads the EXIF orientation, and decodes, rotates and shrinks the photo before notifying
 * the view. The cut, done and back views share one click listener.
 */
package com.dalnorio.lib.framewidget;

import app.imaging.support.BitmapBoundsFinder;

import app.dispatch.ActionClickListener;

import app.util.BitmapLoader;

import gesture.SurfaceGestureListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.d;
import com.bumptech.glide.g;
import com.gallery.imageselector.view.MaskView;
import com.google.android.material.search.n_2;
import com.umeng.analytics.MobclickAgent;
import com.dalnorio.lib.framewidget.utils.MySurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Objects;

public class NewCropPhotoActivity extends AppCompatActivity {
    /**
     * Mask bitmap; loadPhoto reads its size, so it must be set before loadPhoto runs.
     */
    public Bitmap sourceBitmap;
    public Bitmap backgroundBitmap;  // 背景图
    public Bitmap previewBitmap;
    public MaskView maskView;
    public MySurfaceView surfaceView;

    public Bitmap outputBitmap;

    public BitmapBoundsFinder sharedHelper;
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    public String backFilePath = "";
    public String maskFilePath = "";
    public int backResId = 0;
    public int maskResId = 0;

    public Uri imageUri;
    public ArrayList<Uri> selectedImageUris;
    public Bitmap thumbnailBitmap;

    public static final int defaultValue = 0;

    /**
     * The same instance is attached to all three clickable views in onCreate.
     */
    public final ActionClickListener clickHandler = new ActionClickListener(this, 19);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_new_crop_photo_layout);
        // The shared BitmapBoundsFinder is created once under its lock, so concurrent first calls do not
        // build two instances.
        synchronized (BitmapBoundsFinder.lock) {
            if (BitmapBoundsFinder.instance == null) {
                BitmapBoundsFinder.instance = new BitmapBoundsFinder(this);
            }
        }
        sharedHelper = BitmapBoundsFinder.instance;

        Intent extra = getIntent();
        extra.getStringArrayListExtra("is_select_images");
        selectedImageUris = extra.getParcelableArrayListExtra("is_select_images_uri");
        backFilePath = extra.getStringExtra("back_file");
        maskFilePath = extra.getStringExtra("mask_file");
        backResId = extra.getIntExtra("back_res_id", 0);
        maskResId = extra.getIntExtra("mask_res_id", 0);

        ImageView backImageView = (ImageView) findViewById(R.id.imageview_background);

        Objects.toString(selectedImageUris);
        // A mask file path takes priority: when it is non-empty, the resource ids are ignored,
        // even if they are set.
        if (!TextUtils.isEmpty(maskFilePath)) {
            try {
                sourceBitmap = BitmapFactory.decodeFile(maskFilePath);
            } catch (Exception ignored) {
            }
            // BitmapFactory.decodeFile returns null for a missing or undecodable file rather than
            // throwing, so this check is where a bad mask path ends the activity.
            if (sourceBitmap == null) {
                finish();
                return;
            }

            // The background is optional; if it fails to decode, the image view is given null.
            if (!TextUtils.isEmpty(backFilePath)) {
                try {
                    backgroundBitmap = BitmapFactory.decodeFile(backFilePath);
                    backImageView.setImageBitmap(backgroundBitmap);
                } catch (Exception ignored) {
                }
            }
        } else if (maskResId != 0) {
            sourceBitmap = BitmapFactory.decodeResource(this.getResources(), maskResId);
            if (sourceBitmap == null) {
                finish();
                return;
            }
            if (backResId != 0) {
                backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), backResId);
            }
            // When backResId is 0, backgroundBitmap is still null, so the background view is
            // cleared.
            backImageView.setImageBitmap(backgroundBitmap);
            extra.getIntExtra("widget_id", 0);
        }

        maskView = (MaskView) findViewById(R.id.photo_cut_view);
        surfaceView = (MySurfaceView) findViewById(R.id.surface_view);

        MaskView mask = maskView;
        Bitmap bitmap = sourceBitmap;
        backImageView.getTop();
        mask.maskBitmap = bitmap;
        // Dimmed overlay whose centred area is cut to the mask bitmap's alpha
        Bitmap overlay;
        // The overlay is built at the MaskView's current viewWidth and viewHeight.
        if (bitmap != null && !bitmap.isRecycled()) {
            int maskWidth = mask.viewWidth;
            int maskHeight = mask.viewHeight;
            overlay = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            // Alpha 150 out of 255 gives a partly transparent black layer.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            Paint paint = new Paint();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Rect sourceRect = new Rect(0, 0, width, height);
            overlay.setHasAlpha(true);
            // DST_IN keeps the dark layer only where the mask pixels are opaque. Inside the drawn
            // rectangle, transparent mask pixels clear the dimming, and outside it the layer stays
            // fully dimmed.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            int left = (maskWidth - width) / 2;
            // Example: a 1000x1200 view and a 600x800 mask give left (1000-600)/2 = 200 and top
            // (1200-800-96)/2 = 152.
            int top = (maskHeight - height - 96) / 2;
            canvas.drawBitmap(bitmap, sourceRect, new Rect(left, top, width + left, height + top), paint);
        } else {
            overlay = null;
        }
        // Null when there is no usable mask bitmap.
        mask.overlayBitmap = overlay;

        maskView.requestLayout();
        maskView.invalidate();
        TextView textView = (TextView) findViewById(R.id.photo_cut);
        textView.setOnClickListener(clickHandler);
        ((TextView) findViewById(R.id.photo_done)).setOnClickListener(clickHandler);
        findViewById(R.id.iv_back).setOnClickListener(clickHandler);

        // 加载照片
        loadPhoto(selectedImageUris);

        surfaceView.setDrawingCacheEnabled(true);
        surfaceView.gestureListener = new SurfaceGestureListener();
        // Registered during onCreate, as the Activity Result API requires. With extra_change_photo
        // set, the picker opens at once, limited to images.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new androidx.activity.result.a_2(this, 11));
        if (extra.getBooleanExtra("extra_change_photo", false)) {
            pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }
    }

    public final void loadPhoto(ArrayList<Uri> paths){
        if (d.isNotEmptyCollection(paths)) {
            // Only the first selected URI is used; otherwise imageUri keeps its earlier value.
            imageUri = paths.get(0);
        }
        Objects.toString(imageUri);

        // 更新裁剪区域
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // The crop area equals the mask's pixel size, e.g. a 600x800 mask gives a 600x800 crop.
        surfaceView.cropWidth = width;
        surfaceView.cropHeight = height;

        MySurfaceView view = surfaceView;
        Uri uri = imageUri;
        ExifInterface exif;
        try {
            // On API 24 and later, EXIF is read from a stream opened through the content resolver;
            // earlier versions use the URI's path. Any IOException or RuntimeException leaves exif
            // null, so the orientation is 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                exif = n_2.h(view.getContext().getContentResolver().openInputStream(uri));
            } else {
                exif = new ExifInterface(uri.getPath());
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            exif = null;
        }
        int orientation = exif != null ? exif.getAttributeInt("Orientation", 0) : 0;
        // EXIF orientation to rotation degrees
        int rotation = orientation != 3 ? orientation != 6 ? orientation != 8 ? 0 : 270 : 90 : 180;

        InputStream stream = null;
        HttpURLConnection connection = null;
        try {
            // The pair holds the stream and, when one was opened, a connection; the finally block
            // disconnects that connection whether decoding succeeds or throws.
            Pair pair = BitmapLoader.Companion.openStream(view.getContext(), uri);
            stream = (InputStream) pair.first;
            connection = (HttpURLConnection) pair.second;
            view.photoBitmap = BitmapFactory.decodeStream(stream);
            if (view.photoBitmap != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation, view.getWidth() / 2, view.getHeight() / 2);
                Bitmap photo = view.photoBitmap;
                view.photoBitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, false);
                // The photo is rescaled when either side exceeds the view. It is set to the screen
                // width and keeps its aspect ratio: a 3000x4000 photo on a 1080-pixel-wide screen
                // becomes 1080x1440.
                if (view.photoBitmap.getWidth() > view.getWidth() || view.photoBitmap.getHeight() > view.getHeight()) {
                    int widthPixels = view.getContext().getResources().getDisplayMetrics().widthPixels;
                    int scaledHeight = view.photoBitmap.getHeight() * widthPixels / view.photoBitmap.getWidth();
                    view.photoBitmap = Bitmap.createScaledBitmap(view.photoBitmap, widthPixels, scaledHeight, false);
                }
            }
            // A photo that cannot be decoded is replaced by a blank 1000x2000 bitmap, and
            // onPhotoLoaded is skipped.
            if (view.photoBitmap == null) {
                Toast.makeText(view.getContext(), "Invalid Photo", Toast.LENGTH_LONG).show();
                view.photoBitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
            } else {
                view.onPhotoLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g.g(stream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Paired with onResume so that the analytics library can time each visible session.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only delegates to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
