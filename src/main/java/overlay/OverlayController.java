package overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.d;
import com.welrovan.sidebar.EyeProtectionActivity;

import java.util.Calendar;

/**
 * The eye-protection overlay: a full-screen view above other apps, tinted amber to cut blue
 * light, that takes no touches. Its strength ("pref_eye_protection_color", 0-255) and dimming
 * ("pref_eye_protection_brightness", 0-0.9) come from the default preferences; it shows while
 * "pref_eye_protection" is on, or as its stored timing window says (see update).
 */
public class OverlayController {
    private static OverlayController sInstance;

    public final Context context;
    public View overlayView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean attached;
    /** Set when the stored settings changed; update() then reads them again. */
    public boolean refreshPending;

    protected OverlayController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OverlayController getInstance(Context context) {
        // One overlay per application.
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new OverlayController(context);
        }
        return sInstance;
    }

    /** The overlay colour for a strength of 0-100 percent: amber, more opaque as it grows. */
    public static int colorForLevel(int percent) {
        int level = Math.max(0, Math.min(100, percent));
        return Color.argb(level * 200 / 100, 255, 140, 0);
    }

    /** Below Android 8 an app's overlay is a phone window, as ControlCenterPanel and NotificationCenterView lay theirs. */
    protected int windowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void createViews() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        overlayView = new View(context);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        attached = false;
        applySettings();
    }

    private void applySettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        overlayView.setBackgroundColor(colorForLevel((int) (prefs.getInt("pref_eye_protection_color", 64) / 2.55)));
        layoutParams.dimAmount = prefs.getFloat("pref_eye_protection_brightness", 0f);
    }

    public void attach() {
        if (!attached) {
            windowManager.addView(overlayView, layoutParams);
            attached = true;
        }
    }

    public void show() {
        if (overlayView == null || windowManager == null || layoutParams == null) {
            createViews();
        }
        attach();
    }

    public void hide() {
        if (attached) {
            windowManager.removeView(overlayView);
            attached = false;
        }
    }

    /**
     * Shows the overlay with the stored settings while protection is on, else hides it. With timing on the
     * stored window decides, as on EyeProtectionActivity: inside it the overlay shows unless protection was
     * switched off there today (the day that switch stores), outside it the overlay goes.
     */
    public void update() {
        if (refreshPending && overlayView != null) {
            applySettings();
            if (attached) {
                windowManager.updateViewLayout(overlayView, layoutParams);
            }
        }
        refreshPending = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean on = prefs.getBoolean("pref_eye_protection", false);
        if (d.isProtectionTimingEnabled(context)) {
            on = EyeProtectionActivity.isOutsideProtectionSchedule(context) && (on
                    || prefs.getInt("pref_eye_protection_mode_regular_tag", 0) != Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }
        if (on) {
            show();
        } else {
            hide();
        }
    }
}
