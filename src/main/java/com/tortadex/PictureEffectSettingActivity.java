package com.tortadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Settings of a picture particle or Newton's cradle effect, named by "extra_picture_effect_name", with
 * the effect already on the wallpaper under "extra_rgb_light_item". Its controls live in files out of
 * the build.
 */
public class PictureEffectSettingActivity extends AppCompatActivity {
    public static final ArrayList effectList = new ArrayList();

    /** The effect chosen in the list and the image slot that a picked image goes to. */
    public int effectIndex;
    public int selectedPosition;

    /** The system's image picker, launched for the slot in selectedPosition (ProgressCallback.onEffectSelected). */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    /**
     * The disc of the "picture_disc" effect: the round picture with a rim of the given colour, 4dp wide, and a hole in
     * its middle like a record's. A null picture stays null.
     */
    public static Bitmap p(Context context, Bitmap picture, int rimColor) {
        if (picture == null) {
            return null;
        }
        Bitmap disc = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(disc);
        float radius = Math.min(disc.getWidth(), disc.getHeight()) / 2.0F;
        float rim = 4.0F * context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(rim);
        paint.setColor(rimColor);
        canvas.drawCircle(disc.getWidth() / 2.0F, disc.getHeight() / 2.0F, radius - rim / 2.0F, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(disc.getWidth() / 2.0F, disc.getHeight() / 2.0F, radius / 8.0F, paint);
        return disc;
    }

    /** Shows the effect at effectIndex: redraws the screen (its preview view is out of the build). */
    public void updatePreview() {
        getWindow().getDecorView().invalidate();
    }

    /** Marks the chosen effect in the screen's controls: asks them to lay out again. */
    public void updateViews() {
        getWindow().getDecorView().requestLayout();
    }
}
