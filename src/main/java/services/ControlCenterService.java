package services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

import binding.ControlCenterBinder;
import controlcenter.ui.ControlCenterView;
import controlcenter.ui.SwipeOpenTouchListener;

/**
 * Keeps the control center's floating trigger on screen while the control center is enabled. The
 * trigger sits on the right edge; its colour, length, width and height on screen come from the
 * control center preferences, and the settings screens bind here to change the live trigger. A
 * swipe on it sends ".service_open_control_center", on which the full-screen panel is laid over the
 * screen in its place until ".service_close_control_center"; ".hide_control_center_button" and
 * ".show_control_center_button" take it off and put it back while the launcher's panel is open.
 */
public class ControlCenterService extends Service {
    public static final String PREFS = "pref_control_center_prefernce";
    public ControlCenterView controlCenterView;
    /** The full-screen panel the trigger opened, until it closes. */
    public ControlCenterPanel controlCenterPanel;
    /** Set when the chosen controls change, so the panel reloads them the next time it opens. */
    public Boolean needsRefresh = Boolean.FALSE;
    public WindowManager windowManager;
    public BroadcastReceiver buttonReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return new ControlCenterBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        showButton();
        this.buttonReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction().substring(getPackageName().length());
                if (action.equals(".service_open_control_center")) {
                    hideButton();
                    // a second open (a double tap, sent before the first took the trigger away) lays the panel
                    // again in place of the one up, as the launcher's own open_control_center does
                    hidePanel();
                    controlCenterPanel = new ControlCenterPanel(ControlCenterService.this, true);
                    windowManager.addView(controlCenterPanel, controlCenterPanel.getLayoutParams());
                    controlCenterPanel.showPanelAnimated();
                } else if (action.equals(".hide_control_center_button")) {
                    hideButton();
                } else {
                    if (action.equals(".service_close_control_center")) {
                        hidePanel();
                    }
                    showButton();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".show_control_center_button");
        filter.addAction(getPackageName() + ".hide_control_center_button");
        filter.addAction(getPackageName() + ".service_open_control_center");
        filter.addAction(getPackageName() + ".service_close_control_center");
        ContextCompat.registerReceiver(this, this.buttonReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** The launcher starts it again on each resume: the trigger shows once the overlay permission is granted. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (this.controlCenterPanel == null) {
            showButton();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The screen turned (or changed size): the trigger goes back to its share of the new height, and an open panel
     * pads again for where the navigation bar now lies, as the overlay service has it do after a turn
     * (TaskRunnable kind 7); the music connection it makes again takes the place of the one it had.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.controlCenterView != null) {
            hideButton();
            showButton();
        }
        if (this.controlCenterPanel != null) {
            if (this.controlCenterPanel.serviceConnection != null) {
                unbindService(this.controlCenterPanel.serviceConnection);
            }
            this.controlCenterPanel.updateLayoutPadding();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.buttonReceiver);
        // An open panel goes with the service (the launcher stops it once the setting is off, when the
        // panel's own dismiss asks the launcher instead of this service).
        hidePanel();
        hideButton();
        super.onDestroy();
    }

    /**
     * Adds the trigger to the screen. Drawing over other apps needs the user's overlay permission;
     * without it nothing is shown.
     */
    public void showButton() {
        if (this.controlCenterView != null || !Settings.canDrawOverlays(this)) {
            return;
        }
        ControlCenterView view = new ControlCenterView(this);
        view.context = this;
        LayoutInflater.from(this).inflate(R.layout.control_center_button, view);
        view.hintLayout = (LinearLayout) view.findViewById(R.id.control_center_button_hint);
        view.iconView = (ImageView) view.findViewById(R.id.control_center_button_icon);
        view.iconDrawable = ContextCompat.getDrawable(this, R.drawable.control_center_button_bar).mutate();
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        view.iconDrawable.setColorFilter(prefs.getInt("pref_control_center_button_color", -12409355), PorterDuff.Mode.SRC_IN);
        view.iconView.setBackgroundDrawable(view.iconDrawable);
        view.enabled = true;
        view.setOnTouchListener(new SwipeOpenTouchListener(view, this));
        WindowManager.LayoutParams params = buttonLayoutParams(prefs);
        view.baseY = params.y;
        this.controlCenterView = view;
        this.windowManager.addView(view, params);
    }

    /**
     * Takes the open panel off the screen. It lets go of its tiles' receivers at once: the Wi-Fi and rotation tiles
     * keep theirs in static fields, so a panel detached later would take them from the panel laid in its place.
     */
    public void hidePanel() {
        if (this.controlCenterPanel != null) {
            this.windowManager.removeViewImmediate(this.controlCenterPanel);
            this.controlCenterPanel = null;
        }
    }

    public void hideButton() {
        if (this.controlCenterView != null) {
            this.windowManager.removeView(this.controlCenterView);
            this.controlCenterView = null;
        }
    }

    /**
     * Width is 25dp times (1 + width/300), length 100dp times (1 + length/100), and the top edge
     * lies at y percent of the room left under the status bar.
     */
    public WindowManager.LayoutParams buttonLayoutParams(SharedPreferences prefs) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                settings.ControlCenterButtonSetting.sOverlayType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        params.width = (int) (25 * dp * (1 + prefs.getInt("pref_control_center_button_width_progress", 0) / 100.0f / 3));
        params.height = (int) ((prefs.getInt("pref_control_center_button_length_progress", 0) / 100.0f + 1.0f) * 100 * dp);
        int statusBar = 0;
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBar = getResources().getDimensionPixelSize(statusBarId);
        }
        params.y = prefs.getInt("pref_control_center_button_y_progress", 50) * (metrics.heightPixels - params.height - statusBar) / 100;
        return params;
    }
}
