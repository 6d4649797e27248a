/*
 * Builds and runs a control-center overlay panel: it inflates one layout, wires switch toggles,
 * volume and brightness controls, checkboxes, up to eight shortcut icons and two music displays,
 * then reacts to clicks, keys, touches and RemoteController client callbacks. The two-argument
 * constructor inflates the layout and calls initViews, which ends with refreshShortcuts and
 * applyBlurredBackground. Each attach starts a refresh timer, a broadcast receiver and a settings
 * observer, and through updateLayoutPadding binds the notification listener service; each detach
 * releases all of these. Closing always goes through sendDismissBroadcast, which either animates
 * the panel away locally or sends a package-scoped broadcast for another component to remove it.
 * Shortcut state lives in allShortcuts and selectedShortcuts, and refreshShortcuts,
 * handleSpecialShortcut and onClick share it by position index.
 */
package com.welrovan.controlcenter;


import com.veldedor.launcher.R;
import app.dispatch.ActionClickListener;
import app.dispatch.ActionClickListener2;
import app.dispatch.DelayedTask;
import app.dispatch.ViewClickListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.RemoteController;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.clicks.ClickHandler;
import app.clicks.SwitchTask;

import com.android.wallpaper.module.WallpaperUtils2;
import com.bumptech.glide.manager.u_2;
import com.welrovan.theme.store.util.WallpaperUtils;
import app.notifications.ui.EmptyClickListener;
import com.veldedor.launcher.LauncherApplication;

import controlbar.BrightnessControlView;
import controlbar.BrightnessTotalView;
import controlbar.ControlBarComponentArea;
import controlbar.VolumeAlarmView;
import controlbar.VolumeControlView;
import controlbar.VolumeMediaView;
import controlbar.VolumeRingtoneView;

import app.quicksettings.DeferredAction;

import toggles.StateChangeCallback;
import toggles.VolumeTouchListener;
import toggles.BrightnessTouchListener;
import toggles.CheckedListener;
import toggles.ValueChangeCallback;
import toggles.LevelChangeCallback;
import toggles.ConnectivityToggle;
import app.controlcenter.toggles.WifiToggle;
import app.controlcenter.toggles.BluetoothToggle;
import app.controlcenter.toggles.RotationLockToggle;
import app.controlcenter.toggles.MusicServiceConnection;
import app.controlcenter.toggles.ProgressTimerTask;
import app.controlcenter.toggles.SectionAnimatorListener;
import app.controlcenter.toggles.HorizontalFadeAnimatorListener;
import app.controlcenter.toggles.VerticalSlideAnimatorListener;
import app.controlcenter.toggles.FadeOutHorizontalAnimatorListener;
import app.controlcenter.toggles.FadeOutVerticalAnimatorListener;
import app.controlcenter.toggles.CallbackHandler;
import app.controlcenter.toggles.SettingToggleListener;
import app.controlcenter.toggles.DialogAnimatorListener;
import app.controlcenter.toggles.EmptyAnimatorListener;
import app.controlcenter.toggles.PanelTouchListener;
import toggles.MobileDataToggle;

import longpress.LongClickHandler;
import app.launcher2.CheckedChangeHandler;
import app.shape.preview.ShapeSeekBarListener;
import app.ui.callbacks.SeekBarRouter;
import app.task.callbacks.Callback;
import app.task.callbacks.DispatchingCallback;
import app.system.SystemUiUtils;
import compat.LayoutParamsHelper;
import app.util.BitmapLoader;
import device.ThemeNavigator;
import app.shortcut.ControlAppInfo;
import app.flags.DeviceFlags;
import apps.AllAppsProvider;
import overlay.MiuiOverlayController;
import overlay.OverlayController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import services.MusicNotificationListenerService;

import settings.AllSupportAudioAppActivity;

import switchbutton.SwitchViewImageView;
import android.graphics.Color;

/**
 * A FrameLayout that is at once the panel's root view, the click listener for its shortcut,
 * settings, tip and music views, and a RemoteController client listener that feeds track metadata
 * and play state into the compact MusicControlView card and the larger art, title and seek views.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ControlCenterPanel extends FrameLayout implements View.OnClickListener, RemoteController.OnClientUpdateListener {
    /**
     * Optional service class bound in updateLayoutPadding in place of
     * MusicNotificationListenerService; when null the default class is used. It is static, so a
     * value set here applies to every panel that binds afterwards.
     */
    public static Class<?> notificationListenerClass;
    /**
     * Content observer built in the constructor on a Handler for the constructing thread's looper;
     * registered for the brightness-mode setting in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    public DeferredAction settingsObserver;
    /**
     * Receiver created and registered on each attach for six actions; it stays null until the
     * first attach, which is why onDetachedFromWindow checks it before unregistering.
     */
    public u_2 volumeReceiver;
    /**
     * Runs ProgressTimerTask every second while the panel is attached; a new Timer replaces it on
     * each attach and it is cancelled on detach.
     */
    public Timer refreshTimer;
    public MiuiOverlayController xiaomiController;
    public OverlayController pcController;
    public ControlBarComponentArea controlBarArea;
    public VolumeControlView volumeControl;
    public BrightnessControlView brightnessControl;
    public VolumeAlarmView alarmVolume;
    public VolumeMediaView mediaVolume;
    public VolumeRingtoneView ringtoneVolume;
    /**
     * True when initViews chose MiuiOverlayController, false when it chose OverlayController;
     * exactly one of xiaomiController and pcController is non-null after initViews.
     */
    public boolean useXiaomiController;
    public ConstraintLayout backgroundLayout;
    public ConstraintLayout contentLayout;
    public RemoteController remoteController;
    public WindowManager windowManager;
    /**
     * Set by the two-argument constructor. True gives the panel its own match-parent window
     * parameters and a blurred background, makes opening and closing slide horizontally with a
     * background fade, and picks the service-close broadcast when the control center preference is
     * on.
     */
    public boolean fullScreenMode;
    /**
     * When true, onTouchEvent drags the panel and sendDismissBroadcast animates it away locally
     * instead of broadcasting. It starts false and the constructor leaves it so, so initViews
     * installs PanelTouchListener.
     */
    public boolean dragToDismiss;
    /**
     * Raw Y of the finger at touch-down, so each move can offset the panel by the distance
     * travelled since.
     */
    public float touchStartY;
    /**
     * Set when showPanelAnimated starts and cleared as soon as createHideAnimator builds the
     * closing animation.
     */
    public boolean isAnimatingIn;
    /**
     * When true at detach, a change-dark-mode broadcast scoped to this package is sent before the
     * other resources are released.
     */
    public boolean darkModePending;
    public ConstraintLayout shortcutLayout;
    public ConstraintLayout volumeLayout;
    public ConstraintLayout brightnessLayout;
    /**
     * The single animator startAnimator lets run; starting a different one cancels this one first.
     */
    public Animator currentAnimator;

    public CallbackHandler callbackHandler;
    public SwitchViewImageView wifiToggle;
    public SwitchViewImageView bluetoothToggle;
    public SwitchViewImageView mobileDataToggle;
    public SwitchViewImageView rotationToggle;
    public SwitchViewImageView flashlightToggle;
    public SeekBar volumeSeekBar;
    public SeekBar brightnessSeekBar;
    public ImageView musicArtImage;
    public ImageView previousImage;
    public ImageView playPauseImage;
    public ImageView nextButtonImage;
    public TextView durationText;
    public TextView trackTitleText;
    public TextView artistText;
    public ImageView brightnessIcon;
    public ImageView ringtoneIcon;
    public ImageView mediaIcon;
    public ImageView alarmIcon;
    public ConstraintLayout shortcutRowFirst;
    public ConstraintLayout shortcutRowSecond;
    /**
     * Rebuilt by refreshShortcuts from the eight icon fields, so index i lines up with position i
     * of selectedShortcuts and with the rl_icon_* id order checked in onClick.
     */
    public ImageView[] shortcutIcons;
    public ImageView shortcutIconOne;
    public ImageView shortcutIconTwo;
    public ImageView shortcutIconThree;
    public ImageView shortcutIconFour;
    public ImageView shortcutIconFive;
    public ImageView shortcutIconSix;
    public ImageView shortcutIconSeven;
    public ImageView shortcutIconEight;
    public TextView playbackHintText;
    public TextView bottomHintText;
    /**
     * Duration from the last metadata update, stored as reported, including the -1 default when
     * the client supplied none.
     */
    public Long lastDuration;
    public View bottomHintView;
    public TextView deviceModelText;
    public ConstraintLayout tipLayout;
    public ImageView settingsButton;
    public BrightnessTotalView brightnessTotal;
    /**
     * Play state from the last playback update: false for state 2, true for state 3, and reset to
     * false when onClientChange receives true.
     */
    public boolean isPlaying;
    public ConstraintLayout deviceInfoLayout;
    public MusicControlView musicControl;
    public Context context;
    public MusicNotificationListenerService notificationService;
    /**
     * Both stay null unless updateLayoutPadding found notification listener access granted; the
     * connection is unbound in onDetachedFromWindow.
     */
    public Intent serviceIntent;
    public MusicServiceConnection serviceConnection;

    /**
     * Every shortcut candidate: a clone of the launcher application's app list plus four built-in
     * entries, rebuilt by refreshShortcuts.
     */
    public ArrayList allShortcuts;
    /**
     * The shortcuts the user saved, in saved order; position i drives shortcut icon i and is the
     * index onClick and handleSpecialShortcut use to find an entry.
     */
    public ArrayList selectedShortcuts;
    public CheckBox nightModeBox;
    public CheckBox doNotDisturbBox;
    public CheckBox eyeProtectionBox;
    public CheckBox autoBrightnessBox;

    /**
     * Only calls super, so no layout is inflated and every field keeps its Java default, including
     * the two shortcut lists; the two-argument constructor is the one that builds a working panel.
     */
    public ControlCenterPanel(Context context) {
        super(context);
    }

    /**
     * z becomes fullScreenMode. Fields are set before inflating because initViews reads
     * fullScreenMode and dragToDismiss, and the layout has to be inflated into this view before
     * initViews looks up its children.
     */
    public ControlCenterPanel(Context context, boolean z) {
        super(context);
        serviceIntent = null;
        serviceConnection = null;
        allShortcuts = new ArrayList();
        selectedShortcuts = new ArrayList();
        darkModePending = false;
        fullScreenMode = false;
        dragToDismiss = false;
        isAnimatingIn = false;
        settingsObserver = new DeferredAction(this, new Handler(), 1);
        fullScreenMode = z;
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.controlbar_layout, this);
        initViews();
    }

    /**
     * Does nothing when this app is already an enabled notification listener. Otherwise it opens
     * the listener settings screen as a new task, closes the panel through sendDismissBroadcast
     * and shows a long toast asking for access.
     */
    public static void requestNotificationAccess(ControlCenterPanel panel) {
        if (!isNotificationListenerEnabled(panel.context)) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SystemUiUtils.startActivityOrToast(panel.context, intent);
            panel.sendDismissBroadcast();
            Toast.makeText(panel.context, R.string.you_need_to_give_notication_access, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the app cannot yet write system settings; in that case it has shown a
     * toast, tried to open the manage-write-settings screen for this package and closed the panel.
     * Returns false, doing nothing, when writing is already allowed, so callers can skip the
     * setting change they were about to make.
     */
    public static boolean requestWriteSettings(ControlCenterPanel panel) {
        boolean flag = false;
        if (!Settings.System.canWrite(panel.getContext())) {
            flag = true;
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + panel.getContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Toast.makeText(panel.getContext(), R.string.please_allow_this_permission, Toast.LENGTH_LONG).show();
                SystemUiUtils.startActivityOrToast(panel.getContext(), intent);
            } catch (ActivityNotFoundException e) {
                if (TextUtils.equals("Meizu", Build.BRAND)) {
                    Intent intent2 = new Intent();
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.setData(Uri.fromParts("package", panel.getContext().getPackageName(), null));
                    SystemUiUtils.startActivityOrToast(panel.getContext(), intent2);
                }
                e.printStackTrace();
            }
            panel.sendDismissBroadcast();
        }
        return flag;
    }

    /**
     * Returns a new bitmap enlarged 1.5 times on each axis with filtering on; a 40 x 40 thumb
     * becomes 60 x 60. The input bitmap is not modified.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reports whether (targetRow, targetCol) comes after (row, col) in row-major order. For
     * example (1, 2) then (1, 3) gives true, (2, 0) then (1, 5) gives false, and two equal
     * positions give false.
     */
    public static boolean isLaterPosition(int row, int col, int targetRow, int targetCol) {
        if (targetRow > row) {
            return true;
        }
        return row == targetRow && targetCol > col;
    }

    /**
     * True only when this package appears in the system's list of enabled notification listener
     * packages.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Turns milliseconds into mm:ss with each part padded to two digits. 125000 ms gives 125 s, so
     * 2 minutes and 5 seconds, returned as 02:05. Minutes are not capped at 59: 3725000 ms gives
     * 62:05. Leftover milliseconds are dropped by the integer division.
     */
    public static String formatDuration(long duration) {
        StringBuilder seconds = new StringBuilder();
        long s = duration / 1000L;
        seconds.append((int) (s % 60L));
        seconds.append("");
        String arg = seconds.toString();
        StringBuilder minutes = new StringBuilder();
        minutes.append((int) (s / 60L));
        minutes.append("");
        String arg2 = minutes.toString();
        if (arg2.length() == 1) {
            arg2 = "0" + arg2;
        }
        if (arg.length() == 1) {
            arg = "0" + arg;
        }
        return arg2 + ":" + arg;
    }

    /**
     * Starts the opening animation through startAnimator. In full-screen mode the content slides
     * in from the right edge while the background fades from transparent to opaque, both over 400
     * ms; otherwise only the content slides up from one screen height below. The animated views
     * get hardware layers, and the listener receives the distance travelled.
     */
    public final void showPanelAnimated() {
        ObjectAnimator animator;
        isAnimatingIn = true;
        if (fullScreenMode) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            backgroundLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_X, screenWidth, 0);
            slideIn.setDuration(400L);
            slideIn.setInterpolator(new LinearOutSlowInInterpolator());
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(backgroundLayout, View.ALPHA, 0, 1);
            fadeIn.setDuration(400L);
            fadeIn.setInterpolator(new LinearOutSlowInInterpolator());
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(slideIn);
            animSet.play(fadeIn);
            animSet.addListener(new HorizontalFadeAnimatorListener(this, screenWidth));
            startAnimator(animSet);
        } else {
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animator = ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_Y, screenHeight, 0);
            animator.setDuration(400L);
            animator.setInterpolator(new LinearOutSlowInInterpolator());
            animator.addListener(new VerticalSlideAnimatorListener(this, screenHeight));
            startAnimator(animator);
        }
    }

    /**
     * Tells whether the shortcut at position is one of the built-in entries that refreshShortcuts
     * adds, each marked by a fixed class name under this package. With launchApp false it only
     * answers; with true it also opens the target. A true result tells onClick the click is fully
     * handled. Position must be inside selectedShortcuts, or get throws.
     */
    public final boolean handleSpecialShortcut(int position, boolean launchApp) {
        ControlAppInfo shortcut = (ControlAppInfo) selectedShortcuts.get(position);
        ComponentName component = shortcut.intent.getComponent();
        String pkg = getContext().getPackageName();
        if (component.equals(new ComponentName(pkg, "controlCenterGallery"))) {
            if (launchApp) {
                // Gallery, clock and camera open through DeviceFlags.start and then close the
                // panel.
                Intent galleryIntent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_GALLERY");
                DeviceFlags.start(getContext(), galleryIntent);
                sendDismissBroadcast();
            }
            return true;
        }
        if (component.equals(new ComponentName(pkg, "controlCenterClock"))) {
            if (launchApp) {
                Intent alarmIntent = new Intent("android.intent.action.SHOW_ALARMS");
                alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DeviceFlags.start(getContext(), alarmIntent);
                sendDismissBroadcast();
            }
            return true;
        }
        // The calculator has no fixed action here, so installed package names are scanned for the
        // text calcul in any letter case, and the first one with a launch intent wins. The panel
        // is closed even when nothing matched.
        if (component.equals(new ComponentName(pkg, "controlCenterCalculator"))) {
            if (launchApp) {
                PackageManager pm = getContext().getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                Intent calcIntent = null;
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo pkgInfo = packages.get(i);
                    String pkgName = pkgInfo.packageName.toString();
                    if (pkgName.toLowerCase(Locale.ENGLISH).contains("calcul")) {
                        calcIntent = pm.getLaunchIntentForPackage(pkgInfo.packageName.toString());
                        if (calcIntent != null) {
                            calcIntent.addCategory("android.intent.category.LAUNCHER");
                            calcIntent.setFlags(270532608);
                        }
                        if (calcIntent != null) break;
                    }
                }
                if (calcIntent != null) {
                    // setFlags replaces the flags set inside the loop, so the started intent
                    // carries only NEW_TASK.
                    calcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DeviceFlags.start(getContext(), calcIntent);
                }
                sendDismissBroadcast();
            }
            return true;
        }
        if (component.equals(new ComponentName(pkg, "controlCenterCamera"))) {
            if (launchApp) {
                Intent cameraIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DeviceFlags.start(getContext(), cameraIntent);
                sendDismissBroadcast();
            }
            return true;
        }
        // Screenshots are requested by a broadcast restricted to this package, and this branch
        // does not close the panel.
        if (component.equals(new ComponentName(pkg, "controlCenterScreenShots"))) {
            if (launchApp) {
                Intent screenshotIntent = new Intent(getContext().getPackageName() + ".open_screen_capture_service");
                screenshotIntent.setPackage(context.getPackageName());
                getContext().sendBroadcast(screenshotIntent);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the closing animation, the reverse of showPanelAnimated with the same 400 ms timing,
     * and returns it without starting it, so the caller decides when it runs. isAnimatingIn is
     * cleared at once, before any animation plays.
     */
    public final Animator createHideAnimator() {
        isAnimatingIn = false;
        if (fullScreenMode) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            backgroundLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_X, 0, screenWidth);
            slideOut.setDuration(400L);
            slideOut.setInterpolator(new LinearOutSlowInInterpolator());
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(backgroundLayout, View.ALPHA, 1, 0);
            fadeOut.setDuration(400L);
            fadeOut.setInterpolator(new LinearOutSlowInInterpolator());
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(slideOut);
            animSet.play(fadeOut);
            animSet.addListener(new FadeOutHorizontalAnimatorListener(this, screenWidth));
            return animSet;
        }
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_Y, 0, screenHeight);
        slideOut.setDuration(400L);
        slideOut.setInterpolator(new LinearOutSlowInInterpolator());
        slideOut.addListener(new FadeOutVerticalAnimatorListener(this, screenHeight));
        return slideOut;
    }

    /**
     * Rebuilds both shortcut lists and redraws the icons. Row visibility follows the selected
     * count: 0 hides both rows, 1 to 4 shows only the first, 5 or more shows both. Only the first
     * eight selected entries get an icon, and icons beyond the selected count keep whatever image
     * and listener they had before.
     */
    public final void refreshShortcuts() {
        selectedShortcuts.clear();
        // The app list and the built-ins come only from an application object that implements
        // AllAppsProvider; otherwise allShortcuts keeps its earlier contents and only the
        // selection is rebuilt from it.
        if (getContext().getApplicationContext() instanceof AllAppsProvider) {
            if (!allShortcuts.isEmpty()) {
                allShortcuts.clear();
            }
            allShortcuts = (ArrayList) ((LauncherApplication) (AllAppsProvider) getContext().getApplicationContext()).getAllApps().clone();
            // The four built-ins are inserted at indexes 0 to 3 in turn, each skipped when
            // contains reports an equal entry already present; their marker components are what
            // handleSpecialShortcut matches.
            ControlAppInfo galleryShortcut = new ControlAppInfo();
            galleryShortcut.intent = new Intent();
            galleryShortcut.intent.setComponent(new ComponentName(getContext().getPackageName(), "controlCenterGallery"));
            galleryShortcut.label = getResources().getString(R.string.text_common_gallery);
            galleryShortcut.icon = getResources().getDrawable(R.drawable.ic_gallery);
            if (!allShortcuts.contains(galleryShortcut)) {
                allShortcuts.add(0, galleryShortcut);
            }
            ControlAppInfo calcShortcut = new ControlAppInfo();
            calcShortcut.intent = new Intent();
            calcShortcut.intent.setComponent(new ComponentName(getContext().getPackageName(), "controlCenterCalculator"));
            calcShortcut.label = getResources().getString(R.string.text_calculator);
            calcShortcut.icon = getResources().getDrawable(R.drawable.ic_calc_n);
            if (!allShortcuts.contains(calcShortcut)) {
                allShortcuts.add(1, calcShortcut);
            }
            ControlAppInfo cameraShortcut = new ControlAppInfo();
            cameraShortcut.intent = new Intent();
            cameraShortcut.intent.setComponent(new ComponentName(getContext().getPackageName(), "controlCenterCamera"));
            cameraShortcut.label = getResources().getString(R.string.control_cameras);
            cameraShortcut.icon = getResources().getDrawable(R.drawable.ic_photography);
            if (!allShortcuts.contains(cameraShortcut)) {
                allShortcuts.add(2, cameraShortcut);
            }
            ControlAppInfo clockShortcut = new ControlAppInfo();
            clockShortcut.intent = new Intent();
            clockShortcut.intent.setComponent(new ComponentName(getContext().getPackageName(), "controlCenterClock"));
            clockShortcut.label = getResources().getString(R.string.common_text_clock);
            clockShortcut.icon = getResources().getDrawable(R.drawable.calclock);
            if (!allShortcuts.contains(clockShortcut)) {
                allShortcuts.add(3, clockShortcut);
            }
        }
        // The saved selection is a semicolon-separated list of ComponentName.toString() values.
        // Entries are added in saved order, a saved value with no matching entry is skipped, and a
        // value matching several list items adds each of them.
        String savedShortcuts = WallpaperUtils2.getSelectedControls(getContext());
        for (String shortcutStr : savedShortcuts.split(";")) {
            Iterator it = allShortcuts.iterator();
            while (it.hasNext()) {
                ControlAppInfo appInfo = (ControlAppInfo) it.next();
                if (appInfo.intent.getComponent().toString().equals(shortcutStr)) {
                    selectedShortcuts.add(appInfo);
                }
            }
        }
        if (selectedShortcuts.size() <= 0) {
            shortcutRowFirst.setVisibility(GONE);
            shortcutRowSecond.setVisibility(GONE);
        } else if (selectedShortcuts.size() > 4) {
            selectedShortcuts.size();
            shortcutRowFirst.setVisibility(VISIBLE);
            shortcutRowSecond.setVisibility(VISIBLE);
        } else {
            shortcutRowFirst.setVisibility(VISIBLE);
            shortcutRowSecond.setVisibility(GONE);
        }
        shortcutIcons = new ImageView[]{
            shortcutIconOne,
            shortcutIconTwo,
            shortcutIconThree,
            shortcutIconFour,
            shortcutIconFive,
            shortcutIconSix,
            shortcutIconSeven,
            shortcutIconEight
        };
        // Built-in entries show their icon as the background; app entries show the icon as the
        // image over the control_center_select_bg background.
        for (int i = 0; i < selectedShortcuts.size(); i++) {
            if (i > 7) break;
            shortcutIcons[i].setOnClickListener(this);
            if (handleSpecialShortcut(i, false)) {
                shortcutIcons[i].setBackgroundDrawable(((ControlAppInfo) selectedShortcuts.get(i)).icon);
            } else {
                shortcutIcons[i].setImageDrawable(((ControlAppInfo) selectedShortcuts.get(i)).icon);
                shortcutIcons[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.control_center_select_bg));
            }
        }
    }

    /**
     * Wires every child view after inflation. Order matters at the end: refreshShortcuts needs the
     * shortcut row and icon fields found above, and applyBlurredBackground needs backgroundLayout.
     * In full-screen mode the panel first gets match-parent window parameters, the
     * application-overlay type from Android O and the phone type before it, plus short-edges
     * cutout mode from Android P.
     */
    public final void initViews() {
        windowManager = (WindowManager) getContext().getSystemService("window");
        if (fullScreenMode) {
            WindowManager.LayoutParams params;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        -3);
            } else {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        -3);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LayoutParamsHelper.setShortEdgesMode(params);
            }
            // Lets the content lay out behind the status and navigation bars; updateLayoutPadding
            // later pads for the navigation bar.
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setLayoutParams(params);
        }

        backgroundLayout = findViewById(R.id.ready_container);
        contentLayout = findViewById(R.id.content_container);
        shortcutLayout = findViewById(R.id.shortcut_apps_info_container);
        settingsButton = findViewById(R.id.content_container_settings_btn);
        volumeLayout = findViewById(R.id.control_bar_volume_container);
        brightnessLayout = findViewById(R.id.control_bar_brightness_container);
        wifiToggle = findViewById(R.id.cs_wifi_img);
        bluetoothToggle = findViewById(R.id.cs_bluetooth_img);
        mobileDataToggle = findViewById(R.id.cs_mobile_data_img);
        rotationToggle = findViewById(R.id.cs_rotate_img);
        flashlightToggle = findViewById(R.id.cs_flash_light_img);
        backgroundLayout = findViewById(R.id.ready_container);
        doNotDisturbBox = findViewById(R.id.cs_not_disturb_cb);
        tipLayout = findViewById(R.id.cs_tips_content_container);
        shortcutRowFirst = findViewById(R.id.rl_marquee_text_banner);
        shortcutRowSecond = findViewById(R.id.rl_marquee_text_banner_second);
        shortcutIconOne = findViewById(R.id.rl_icon_one);
        shortcutIconTwo = findViewById(R.id.rl_icon_two);
        shortcutIconThree = findViewById(R.id.rl_icon_three);
        shortcutIconFour = findViewById(R.id.rl_icon_four);
        shortcutIconFive = findViewById(R.id.rl_icon_five);
        shortcutIconSix = findViewById(R.id.rl_icon_six);
        shortcutIconSeven = findViewById(R.id.rl_icon_seven);
        shortcutIconEight = findViewById(R.id.rl_icon_eight);

        settingsButton.setOnClickListener(this);

        // Set up the compact music controls
        MusicControlView musicView = findViewById(R.id.cs_music_control_component);
        musicControl = musicView;
        Callback musicCallback = new Callback(this, 7);
        // The card is inflated and its child fields filled here, so these assignments must stay
        // before any of its listeners run. nextButton takes the view with id
        // cc_music_card_previous and previousButton the one with id cc_music_card_next, and the
        // listeners below follow the field names.
        musicView.context = musicView.getContext();
        LayoutInflater.from(musicView.context).inflate(R.layout.control_center_music_card, musicView);
        musicView.container = musicView.findViewById(R.id.cc_music_card_container);
        musicView.iconView = musicView.container.findViewById(R.id.cc_music_card_icon);
        musicView.emptyText = musicView.container.findViewById(R.id.cc_music_card_empty);
        musicView.titleText = musicView.container.findViewById(R.id.cc_music_card_title);
        musicView.artistText = musicView.container.findViewById(R.id.cc_music_card_artist);
        musicView.playButton = musicView.container.findViewById(R.id.last_play_icon);
        musicView.nextButton = musicView.container.findViewById(R.id.cc_music_card_previous);
        musicView.previousButton = musicView.container.findViewById(R.id.cc_music_card_next);
        musicView.callback = musicCallback;
        musicView.container.setOnLongClickListener(new LongClickHandler(musicView));
        musicView.container.setOnClickListener(new app.dispatch.ClickHandler(musicView, 2));
        musicView.iconView.setOnClickListener(new ClickHandler(musicView, 1));
        musicView.nextButton.setOnClickListener(new ActionClickListener(musicView, 1));
        musicView.playButton.setOnClickListener(new ActionClickListener2(musicView, 4));
        musicView.previousButton.setOnClickListener(new ViewClickListener(musicView, 4));

        ImageButton lastPlayButton = musicControl.findViewById(R.id.last_play_icon);

        AnimationUtils.loadAnimation(context, R.anim.call_bounce_animation);
        tipLayout.setOnClickListener(this);

        controlBarArea = findViewById(R.id.control_center_component_layout);
        VolumeControlView volumeView = controlBarArea.findViewById(R.id.cs_control_bar_volume_panel);
        volumeControl = volumeView;
        // Listeners are set as plain fields on each control view, each holding this panel; the
        // touch listeners go on the views themselves.
        volumeView.stateListener = new StateChangeCallback(this, 0);
        volumeView.valueListener = new ValueChangeCallback(this, 1);
        volumeView.setOnTouchListener(new VolumeTouchListener(this));

        BrightnessControlView brightnessView = controlBarArea.findViewById(R.id.cs_control_bar_brightness_panel);
        brightnessControl = brightnessView;
        brightnessView.valueListener = new LevelChangeCallback(this, 1);
        brightnessView.stateListener = new StateChangeCallback(this, 1);

        brightnessControl.setOnTouchListener(new BrightnessTouchListener(this, 0));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // The saved do-not-disturb choice is restored only on Android N and later with
        // notification-policy access granted; otherwise the box keeps its layout default. The
        // listener is attached afterwards, so restoring the state does not fire it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && notificationManager.isNotificationPolicyAccessGranted()) {
            doNotDisturbBox.setChecked(context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).getBoolean("pref_not_disturb_ios", false));
        }
        doNotDisturbBox.setOnCheckedChangeListener(new CheckedListener(this, 0));

        // Each switch releases its old controller before taking the new one
        MobileDataToggle mobileDataController = new MobileDataToggle(this, context);
        // Pairings go by the code, not by field names: the wifiToggle view is driven by
        // MobileDataToggle through attach, bluetoothToggle by ConnectivityToggle, mobileDataToggle
        // by WifiToggle, rotationToggle by BluetoothToggle and flashlightToggle by
        // RotationLockToggle, the last four through bind. onDetachedFromWindow unbinds all five
        // views.
        wifiToggle.unbind();
        wifiToggle.controller = mobileDataController;
        mobileDataController.attach(wifiToggle);
        ConnectivityToggle connectivityController = new ConnectivityToggle(this, context);
        bluetoothToggle.unbind();
        bluetoothToggle.controller = connectivityController;
        connectivityController.bind(bluetoothToggle);
        WifiToggle wifiController = new WifiToggle(this, context);
        mobileDataToggle.unbind();
        mobileDataToggle.controller = wifiController;
        wifiController.bind(mobileDataToggle);
        BluetoothToggle bluetoothController = new BluetoothToggle(this, context);
        rotationToggle.unbind();
        rotationToggle.controller = bluetoothController;
        bluetoothController.bind(rotationToggle);
        RotationLockToggle rotationController = new RotationLockToggle(this, context);
        flashlightToggle.unbind();
        flashlightToggle.controller = rotationController;
        rotationController.bind(flashlightToggle);

        // PanelTouchListener goes on the content only when dragToDismiss is false at this point;
        // with it true, the panel's own onTouchEvent handles dragging.
        if (!dragToDismiss) {
            contentLayout.setOnTouchListener(new PanelTouchListener(0, this));
        }

        ringtoneVolume = findViewById(R.id.cs_ringtone_volume);
        mediaVolume = findViewById(R.id.cs_music_volume);
        alarmVolume = findViewById(R.id.cs_alarm_volume);
        ringtoneIcon = findViewById(R.id.volume_ringtone_icon);
        mediaIcon = findViewById(R.id.volume_media_icon);
        alarmIcon = findViewById(R.id.volume_alarm_icon);

        // Each stream level is scaled by 100 / 255 to the percentage updateVolumeIcon expects: a
        // level of 128 gives 12800 / 255 = 50, which is not above 50, so the middle icon is shown.
        int ringtonePercent = ThemeNavigator.getStreamLevel(context, 3) * 100 / 255;
        updateVolumeIcon(ringtoneIcon, ringtonePercent);
        int mediaPercent = ThemeNavigator.getStreamLevel(context, 4) * 100 / 255;
        updateVolumeIcon(mediaIcon, mediaPercent);
        int alarmPercent = ThemeNavigator.getStreamLevel(context, 5) * 100 / 255;
        updateVolumeIcon(alarmIcon, alarmPercent);

        ringtoneVolume.valueListener = new ValueChangeCallback(this, 0);
        mediaVolume.valueListener = new DispatchingCallback(this, 8);
        alarmVolume.valueListener = new LevelChangeCallback(this, 0);

        // One overlay controller is kept: MiuiOverlayController for the brand checked here when
        // getMiuiVersion() is 8 and the SDK is below N_MR1, OverlayController in every other case.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && SystemUiUtils.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            xiaomiController = MiuiOverlayController.getInstance(context);
            pcController = null;
            useXiaomiController = true;
        } else {
            pcController = OverlayController.getInstance(context);
            xiaomiController = null;
            useXiaomiController = false;
        }

        brightnessIcon = findViewById(R.id.volume_brightness_icon_img);
        brightnessTotal = findViewById(R.id.button_brightness);
        updateBrightnessIcon(ThemeNavigator.getBrightness(context));

        nightModeBox = findViewById(R.id.cs_night_mode_checkbox);
        // Night mode and eye protection are restored from the default shared preferences, off when
        // unset, before their listeners are attached.
        nightModeBox.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_enable", false));
        nightModeBox.setOnCheckedChangeListener(new CheckedListener(this, 1));

        eyeProtectionBox = findViewById(R.id.cs_eye_protection_checkbox);
        eyeProtectionBox.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_eye_protection", false));
        eyeProtectionBox.setOnCheckedChangeListener(new SettingToggleListener(this, 0));

        autoBrightnessBox = findViewById(R.id.cs_auto_brightness_checkbox);
        try {
            // A setting value of 1 checks the box; any other value, or a missing setting, leaves
            // it unchecked.
            if (Settings.System.getInt(getContext().getContentResolver(), "screen_brightness_mode") == 1) {
                autoBrightnessBox.setChecked(true);
            } else {
                autoBrightnessBox.setChecked(false);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            autoBrightnessBox.setChecked(false);
        }
        autoBrightnessBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));

        brightnessTotal.valueListener = new ValueChangeCallback(this, 2);

        ((RelativeLayout) findViewById(R.id.cs_phone_anim)).setOnClickListener(new ViewClickListener(this, 7));
        bottomHintText = findViewById(R.id.cs_top_text);
        bottomHintView = findViewById(R.id.cs_top_bg);
        // Posting to the view runs the task on the UI thread once the hint text is attached.
        bottomHintText.post(new com.ixlevia.widget.MultiTaskRunnable(this, 4));

        deviceInfoLayout = findViewById(R.id.cs_music_device_name_container);
        musicArtImage = findViewById(R.id.cs_music_icon_img);
        deviceModelText = findViewById(R.id.cs_music_device_name);
        trackTitleText = findViewById(R.id.cs_music_track_name);
        artistText = findViewById(R.id.cs_music_singer);
        volumeSeekBar = findViewById(R.id.cs_music_seek);
        brightnessSeekBar = findViewById(R.id.cs_music_seek_brightness);
        playbackHintText = findViewById(R.id.cs_music_time);
        durationText = findViewById(R.id.cs_music_current_time);
        previousImage = findViewById(R.id.cs_music_device);
        playPauseImage = findViewById(R.id.cs_music_play);
        nextButtonImage = findViewById(R.id.cs_next_music);
        // The device model name labels the music output row.
        deviceModelText.setText(Build.MODEL);
        deviceInfoLayout.setOnClickListener(new EmptyClickListener());
        musicArtImage.setOnClickListener(this);
        previousImage.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
        nextButtonImage.setOnClickListener(this);

        // Both seek bars use a 0 to 255 range and a blue thumb enlarged by scaleBitmap; only the
        // brightness bar gets an initial position here.
        brightnessSeekBar.setMax(255);
        Bitmap bmp1 = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_seek_thumb));
        BitmapDrawable thumb1 = new BitmapDrawable(getResources(), bmp1);
        brightnessSeekBar.setThumb(thumb1);
        brightnessSeekBar.setProgress(ThemeNavigator.getBrightnessProgress(context));
        brightnessSeekBar.setOnSeekBarChangeListener(new ShapeSeekBarListener(this, 2));

        volumeSeekBar.setMax(255);
        Bitmap bmp2 = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_seek_thumb));
        BitmapDrawable thumb2 = new BitmapDrawable(bmp2);
        volumeSeekBar.setThumb(thumb2);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarRouter(this, 2));

        callbackHandler = new CallbackHandler(this);
        refreshShortcuts();
        applyBlurredBackground();
    }

    /**
     * Back-key handling: when any detail section (brightness, volume or device info) is open, all
     * three are hidden and the shortcut section shown again; only when none is open does the panel
     * close.
     */
    public final void collapseOrDismiss() {
        if (brightnessLayout.getVisibility() == View.VISIBLE || volumeLayout.getVisibility() == View.VISIBLE || deviceInfoLayout.getVisibility() == View.VISIBLE) {
            shortcutLayout.setVisibility(View.VISIBLE);
            volumeLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            deviceInfoLayout.setVisibility(View.GONE);
        } else {
            sendDismissBroadcast();
        }
    }

    /**
     * Runs on every attach. It pads the content by the navigation bar height on the right in
     * landscape and at the bottom otherwise, and clears padding when there is no navigation bar;
     * the brand checked here gets zero padding. It then binds the notification listener if access
     * is granted, refreshes the compact music card, and resyncs brightness and eye protection that
     * may have changed while detached.
     */
    public final void updateLayoutPadding() {
        if (SystemUiUtils.hasNavigationBar(getResources())) {
            Resources res = getResources();
            int bottomPadding = 0;
            try {
                if (!TextUtils.equals("Meizu", Build.BRAND)) {
                    // The height comes from the platform's navigation_bar_height dimension; when
                    // that resource is missing the padding stays 0.
                    int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0 && SystemUiUtils.hasNavigationBar(res)) {
                        bottomPadding = res.getDimensionPixelSize(resourceId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                contentLayout.setPadding(0, 0, bottomPadding, 0);
            } else {
                contentLayout.setPadding(0, 0, 0, bottomPadding);
            }
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }

        // A new binding is made on each attach, and onDetachedFromWindow unbinds the connection
        // made here.
        if (isNotificationListenerEnabled(context)) {
            if (notificationListenerClass != null) {
                serviceIntent = new Intent(context, notificationListenerClass);
            } else {
                serviceIntent = new Intent(context, MusicNotificationListenerService.class);
            }
            serviceConnection = new MusicServiceConnection(this);
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // An empty result shows the empty card; otherwise it is looked up as an installed package,
        // and a package that is not found leaves the card as it was.
        String packageName = com.bumptech.glide.d.getMusicPlayerPath(context);
        if (TextUtils.isEmpty(packageName)) {
            musicControl.showEmpty();
        } else {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                musicControl.showApp(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Brightness is scaled by 100 / 255 to a percentage: 191 becomes 74, which sets the
        // control to 74 and picks the mid icon.
        brightnessControl.setLevel(ThemeNavigator.getBrightness(getContext()) * 100 / 255);
        updateBrightnessIcon(ThemeNavigator.getBrightness(getContext()) * 100 / 255);
        eyeProtectionBox.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_eye_protection", false));
    }

    /**
     * Closes the panel. With dragToDismiss it slides itself away locally. Otherwise it broadcasts,
     * restricted to this package, service_close_control_center when in full-screen mode with the
     * control center preference on, or remove_control_center_panel in every other case, leaving
     * the removal to the receiver.
     */
    public final void sendDismissBroadcast() {
        if (dragToDismiss) {
            animatePanel(false);
            return;
        }
        boolean controlCenterEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_control_center", false);
        Intent intent;
        if (!fullScreenMode || !controlCenterEnabled) {
            intent = new Intent(context.getPackageName() + ".remove_control_center_panel");
        } else {
            intent = new Intent(context.getPackageName() + ".service_close_control_center");
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Picks one of four icons from a percentage: above 75 up to 100 bright, above 50 mid, above 25
     * low, otherwise off. A value over 100 fails the first test and is caught by the next, so 150
     * shows the mid icon.
     */
    public final void updateBrightnessIcon(int brightness) {
        if (brightness <= 100 & brightness > 75) {
            brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.brightness_bright));
        } else if (brightness > 50) {
            brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.brightness_mid));
        } else if (brightness > 25) {
            brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.brightness_low));
        } else {
            brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.brightness_off));
        }
    }

    /**
     * Picks one of five icons from a percentage: above 75 up to 100 full, above 50 high, above 25
     * middle, above 0 low, and 0 or below off. A value over 100 gets the high icon.
     */
    public final void updateVolumeIcon(ImageView icon, int value) {
        if (value <= 100 & value > 75) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.volum_full));
        } else if (value > 50) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.volum_high));
        } else if (value > 25) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.volum_middle));
        } else if (value > 0) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.volum_low));
        } else {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.volum_off));
        }
    }

    /**
     * Routes clicks by view id. App shortcuts, the settings button and the music fallbacks finish
     * at the shared sendDismissBroadcast at the bottom; paths that return early either keep the
     * panel open or have closed it already. Unknown ids and caught exceptions return without
     * closing.
     */
    @Override
    public final void onClick(View v) {
        if (TextUtils.equals("Xiaomi", Build.BRAND) && SystemUiUtils.getMiuiVersion() > 10) {
            // Without the MIUI floating permission, remind the user when the panel is not in front
            AppOpsManager appOpsManager = (AppOpsManager) getContext().getSystemService("appops");
            // checkOpNoThrow is reached by reflection with the fixed operation code shown; any
            // failure leaves floatAllowed false. When it is not allowed, the reminder toast
            // appears only if the top running task belongs to another package.
            boolean floatAllowed = false;
            try {
                int mode = ((Integer) appOpsManager.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class).invoke(appOpsManager, 10021, android.os.Process.myUid(), getContext().getPackageName())).intValue();
                floatAllowed = mode == 0;
            } catch (Exception e) {
                Log.e("controlCenterPanel", "not support");
            }
            if (!floatAllowed) {
                String pkgName = getContext().getPackageName();
                ActivityManager am = (ActivityManager) getContext().getSystemService("activity");
                List taskList = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) taskList.get(0);
                String topPkg = taskInfo.topActivity.getPackageName();
                if (TextUtils.isEmpty(topPkg) || !topPkg.equals(pkgName)) {
                    Toast.makeText(getContext(), R.string.open_miui_float_permission, Toast.LENGTH_LONG).show();
                }
            }
        }

        int viewId = v.getId();
        // Opens this app's settings through a URI with this package as scheme and launcher_setting
        // as authority, with extras pointing at the control center page, then clears
        // pref_is_show_setting_text.
        if (viewId == R.id.content_container_settings_btn) {
            try {
                Intent settingsIntent = new Intent();
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.authority("launcher_setting");
                uriBuilder.scheme(getContext().getPackageName());
                settingsIntent.setData(uriBuilder.build());
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.setPackage(getContext().getPackageName());
                settingsIntent.putExtra("extra_goto_key", "pref_control_center");
                settingsIntent.putExtra("extra_is_control_setting", true);
                SystemUiUtils.startActivityOrToast(getContext(), settingsIntent);
                this.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putBoolean("pref_is_show_setting_text", false).commit();
            } catch (Exception e) {
                return;
            }
        } else if (viewId == R.id.cs_tips_content_container) {
            // Tips show a popup and keep the panel open.
            showPopupText(R.string.string_ios_control_center_tips, false);
            return;
        } else {
            try {
                // Each of the eight icon ids maps to the same index of selectedShortcuts.
                // Built-ins are handled by handleSpecialShortcut and return; other entries launch
                // their stored intent and fall through to the dismiss. Clicking an icon past the
                // selected count makes get throw, which the catch turns into a plain return.
                int iconChecked = R.id.rl_icon_one;
                if (viewId == iconChecked) {
                    if (handleSpecialShortcut(0, true)) {
                        return;
                    } else {
                        SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(0)).intent);
                    }
                } else {
                    iconChecked = R.id.rl_icon_two;
                    if (viewId == iconChecked) {
                        if (handleSpecialShortcut(1, true)) {
                            return;
                        } else {
                            SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(1)).intent);
                        }
                    } else {
                        iconChecked = R.id.rl_icon_three;
                        if (viewId == iconChecked) {
                            if (handleSpecialShortcut(2, true)) {
                                return;
                            } else {
                                SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(2)).intent);
                            }
                        } else {
                            iconChecked = R.id.rl_icon_four;
                            if (viewId == iconChecked) {
                                if (handleSpecialShortcut(3, true)) {
                                    return;
                                } else {
                                    SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(3)).intent);
                                }
                            } else {
                                iconChecked = R.id.rl_icon_five;
                                if (viewId == iconChecked) {
                                    if (handleSpecialShortcut(4, true)) {
                                        return;
                                    } else {
                                        SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(4)).intent);
                                    }
                                } else {
                                    iconChecked = R.id.rl_icon_six;
                                    if (viewId == iconChecked) {
                                        if (handleSpecialShortcut(5, true)) {
                                            return;
                                        } else {
                                            SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(5)).intent);
                                        }
                                    } else {
                                        iconChecked = R.id.rl_icon_seven;
                                        if (viewId == iconChecked) {
                                            if (handleSpecialShortcut(6, true)) {
                                                return;
                                            } else {
                                                SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(6)).intent);
                                            }
                                        } else {
                                            iconChecked = R.id.rl_icon_eight;
                                            if (viewId == iconChecked) {
                                                if (handleSpecialShortcut(7, true)) {
                                                    return;
                                                } else {
                                                    SystemUiUtils.startActivityOrToast(getContext(), ((ControlAppInfo) selectedShortcuts.get(7)).intent);
                                                }
                                            } else {
                                                iconChecked = R.id.cs_music_device;
                                                if (viewId == iconChecked) {
                                                    // With a known player, previous, play-pause and next
                                                    // send a media key and return, so the panel stays
                                                    // open; without one, the supported-audio-apps screen
                                                    // opens and the panel closes.
                                                    if (com.bumptech.glide.d.getMusicPlayerPath(context) != null) {
                                                        MusicPlayComponentView.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                                                        return;
                                                    }
                                                    Intent intent = new Intent(context, AllSupportAudioAppActivity.class);
                                                    intent.putExtra("isOpenByCenter", true);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent);
                                                } else {
                                                    iconChecked = R.id.cs_music_play;
                                                    if (viewId == iconChecked) {
                                                        if (com.bumptech.glide.d.getMusicPlayerPath(context) != null) {
                                                            MusicPlayComponentView.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                                                            return;
                                                        }
                                                        Intent intent = new Intent(context, AllSupportAudioAppActivity.class);
                                                        intent.putExtra("isOpenByCenter", true);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        context.startActivity(intent);
                                                    } else {
                                                        iconChecked = R.id.cs_next_music;
                                                        if (viewId == iconChecked) {
                                                            if (com.bumptech.glide.d.getMusicPlayerPath(context) != null) {
                                                                MusicPlayComponentView.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                                                                return;
                                                            }
                                                            Intent intent = new Intent(context, AllSupportAudioAppActivity.class);
                                                            intent.putExtra("isOpenByCenter", true);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(intent);
                                                        } else {
                                                            iconChecked = R.id.cs_music_icon_img;
                                                            if (viewId != iconChecked) {
                                                                return;
                                                            }
                                                            // Tapping the art launches the player package
                                                            // through launchPackage, which closes the panel
                                                            // itself, so this path returns.
                                                            String musicPkg = com.bumptech.glide.d.getMusicPlayerPath(context);
                                                            if (musicPkg != null) {
                                                                launchPackage(musicPkg);
                                                                return;
                                                            }
                                                            Intent musicIntent = new Intent(context, AllSupportAudioAppActivity.class);
                                                            musicIntent.putExtra("isOpenByCenter", true);
                                                            musicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(musicIntent);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                return;
            }
        }

        // Reached only by paths that did not return; any failure while closing is ignored.
        try {
            sendDismissBroadcast();
        } catch (Exception e) {
        }
    }

    /**
     * A true change resets both music displays: the compact card is marked state 2 and refreshed
     * from the stored player package, and the large view returns to placeholder art, --:-- time,
     * default title and artist text, an empty seek bar and the play image. A false change leaves
     * everything as is.
     */
    @Override
    public final void onClientChange(boolean z) {
        if (z) {
            musicControl.state = 2;
            String packageName = com.bumptech.glide.d.getMusicPlayerPath(context);
            if (TextUtils.isEmpty(packageName)) {
                musicControl.showEmpty();
            } else {
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                    musicControl.showApp(appInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            musicArtImage.setImageDrawable(getResources().getDrawable(R.drawable.music_default));
            durationText.setText("--:--");
            trackTitleText.setText("Music Title");
            artistText.setText("Artist");
            volumeSeekBar.setProgress(0);
            playPauseImage.setBackgroundResource(R.mipmap.control_center_music_play);
            isPlaying = false;
        }
    }

    /**
     * Copies new track metadata into both displays. The value under key 2 becomes the artist text
     * and key 7 the title, each defaulting to the literal text null, and key 9 the duration,
     * defaulting to -1. The bundled art is decoded first as a fallback image.
     */
    @Override
    public final void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        Bitmap bmp;
        Bitmap drawable;
        String str = metadataEditor.getString(2, "null");
        metadataEditor.getString(1, "null");
        String str3 = metadataEditor.getString(7, "null");
        long j = metadataEditor.getLong(9, -1L);
        lastDuration = Long.valueOf(metadataEditor.getLong(9, -1L));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.control_center_music_art);
        // If getBitmap throws, both displays use the bundled art; if it returns null, the compact
        // card's icon is set to that null while the large art image falls back to the bundled
        // bitmap.
        try {
            bmp = metadataEditor.getBitmap(100, bitmap);
            drawable = bmp;
        } catch (Exception e) {
            bmp = null;
            drawable = bitmap;
        }
        MusicControlView musicView = musicControl;
        musicView.iconView.setImageBitmap(drawable);
        musicView.emptyText.setVisibility(View.GONE);
        musicView.titleText.setVisibility(View.VISIBLE);
        musicView.artistText.setVisibility(View.VISIBLE);
        musicView.titleText.setText(str3);
        musicView.artistText.setText(str);
        musicView.state = 3;

        if (bmp != null) {
            musicArtImage.setImageBitmap(bmp);
        } else {
            musicArtImage.setImageBitmap(bitmap);
        }
        // A duration of 0 or less, including the -1 default, shows --:--; otherwise 185000 ms
        // shows 03:05.
        durationText.setText(j > 0L ? formatDuration(j) : "--:--");
        trackTitleText.setText(str3);
        artistText.setText(str);
    }

    @Override
    public final void onClientPlaybackStateUpdate(int i) {
    }

    /**
     * Releases what onAttachedToWindow and updateLayoutPadding acquired: the external listener on
     * the service, the receiver, the service binding, the timer, the five toggle controllers and
     * the settings observer. The dark-mode broadcast goes out first when darkModePending is set.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (notificationService != null) {
            notificationService.removeExternalClientUpdateListener(this);
        }

        if (darkModePending) {
            Intent darkModeIntent = new Intent(context.getPackageName() + ".control_center_change_dark_mode");
            darkModeIntent.setPackage(context.getPackageName());
            context.sendBroadcast(darkModeIntent);
        }
        try {
            if (volumeReceiver != null) {
                getContext().unregisterReceiver(volumeReceiver);
            }
            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (wifiToggle != null) {
            wifiToggle.unbind();
        }
        if (mobileDataToggle != null) {
            mobileDataToggle.unbind();
        }
        if (bluetoothToggle != null) {
            bluetoothToggle.unbind();
        }
        if (rotationToggle != null) {
            rotationToggle.unbind();
        }
        if (flashlightToggle != null) {
            flashlightToggle.unbind();
        }
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * Full-screen mode only: sets a blurred screen bitmap from WallpaperUtils as the background;
     * any failure leaves the earlier background in place.
     */
    public final void applyBlurredBackground() {
        if (fullScreenMode) {
            try {
                backgroundLayout.setBackgroundDrawable(new BitmapDrawable(WallpaperUtils.getScreenBitmapBlur(context, 0, -1)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps at most one animator running. Passing the current one again does nothing; otherwise
     * the previous one is cancelled and dropped before the new one gets a DialogAnimatorListener
     * and starts. Each start adds a fresh listener, so an animator started twice with another in
     * between holds two.
     */
    public final void startAnimator(Animator animator) {
        if (currentAnimator == animator) {
            return;
        }
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
        currentAnimator = animator;
        currentAnimator.addListener(new DialogAnimatorListener(this, 0));
        currentAnimator.start();
    }

    /**
     * Starts the package's launch intent and closes the panel. Any exception on the way shows a
     * toast instead, and the panel stays open.
     */
    public final void launchPackage(String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            DeviceFlags.start(context, intent);
            sendDismissBroadcast();
        } catch (Exception e) {
            Toast.makeText(context, "App not installed, failed to start", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a white-text popup anchored to the tip layout with a 100 px offset, using one gravity
     * when isCentered is true and another when false; centred popups are also fixed at 200 dp
     * wide. A SwitchTask posted 2 seconds later receives the popup. Failures are swallowed.
     */
    public final void showPopupText(int resId, boolean isCentered) {
        try {
            PopupWindow popupWindow = new PopupWindow(context);
            TextView popupView = (TextView) LayoutInflater.from(context).inflate(R.layout.control_center_text_layout, tipLayout, false);
            if (isCentered) {
                popupView.setWidth(SystemUiUtils.dpToPx(200.0f, getResources().getDisplayMetrics()));
            }
            popupView.setText(resId);
            popupView.setTextColor(Color.WHITE);
            popupWindow.setContentView(popupView);
            if (isCentered) {
                popupWindow.showAtLocation(tipLayout, 48, 0, 100);
            } else {
                popupWindow.showAtLocation(tipLayout, 80, 0, 100);
            }
            tipLayout.postDelayed(new SwitchTask(popupWindow, 5), 2000L);
        } catch (Exception e) {
        }
    }

    /**
     * Slides the panel along Y. Opening logs an event and runs only in portrait, moving the panel
     * back to translation 0. Closing does nothing when the panel is INVISIBLE; otherwise it moves
     * the panel up by its own height, and SectionAnimatorListener handles the end.
     */
    public final void animatePanel(boolean isVisible) {
        ViewPropertyAnimator marginAnimation;
        Animator.AnimatorListener listener;
        if (isVisible) {
            BitmapLoader.Companion.logEvent(getContext(), "open_control_center_from_status_right");
            getContext();
            if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            marginAnimation = animate().translationY(0);
            listener = new EmptyAnimatorListener();
        } else {
            if (getVisibility() == INVISIBLE) {
                return;
            }
            marginAnimation = animate().translationY(-getHeight());
            listener = new SectionAnimatorListener(this, 0);
        }
        marginAnimation.setListener(listener).start();
    }

    /**
     * Marks the card state 3 for every update, but only states 2 and 3 change the views. State 2
     * gives the card ic_music_pause and the large view the play image with isPlaying false; state
     * 3 gives the card ic_music_play and the large view the pause image with isPlaying true. In
     * both, the card button shrinks to 0.9 over 200 ms and a task is posted 180 ms later.
     */
    @Override
    public final void onClientPlaybackStateUpdate(int i, long j, long j2, float f) {
        MusicControlView musicView = musicControl;
        musicView.state = 3;
        switch (i) {
            case 2:
                musicView.playButton.setBackgroundResource(R.drawable.ic_music_pause);
                break;
            case 3:
                musicView.playButton.setBackgroundResource(R.drawable.ic_music_play);
                break;
        }
        switch (i) {
            case 2:
                playPauseImage.setBackgroundResource(R.mipmap.control_center_music_play);
                isPlaying = false;
                musicControl.playButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
                new Handler().postDelayed(new com.facebook.ads.f(this, 3), 180);
                break;
            case 3:
                playPauseImage.setBackgroundResource(R.drawable.cc_music_pause_large);
                isPlaying = true;
                musicControl.playButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
                new Handler().postDelayed(new DelayedTask(this, 4), 180);
                break;
        }
    }

    /**
     * HOME and MENU act on both the down and the up event, so one press can call
     * sendDismissBroadcast twice.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // HOME and MENU both dismiss the panel. BACK acts only on key down so one press collapses
            // once. The event is still passed to super.
            case KeyEvent.KEYCODE_HOME:
                sendDismissBroadcast();
                break;
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    collapseOrDismiss();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                sendDismissBroadcast();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each attach opens the panel on its shortcut section, starts the one-second progress timer at
     * once, refreshes padding and the music binding, registers the receiver as not exported for
     * six actions, and watches the brightness-mode setting including its descendant URIs.
     * onDetachedFromWindow undoes each of these.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        shortcutLayout.setVisibility(View.VISIBLE);
        volumeLayout.setVisibility(View.GONE);
        brightnessLayout.setVisibility(View.GONE);
        deviceInfoLayout.setVisibility(View.GONE);
        refreshTimer = new Timer();
        refreshTimer.schedule(new ProgressTimerTask(this), 0, 1000);
        updateLayoutPadding();
        volumeReceiver = new u_2(this, 2);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("VOLUME_CHANGE");
        intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        intentFilter.addAction(context.getPackageName() + ".close_control_center_panel");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction(context.getPackageName() + ".state_change");
        intentFilter.addAction("action_change_control_center_background");
        ContextCompat.registerReceiver(getContext(), volumeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, settingsObserver);
    }

    @Keep
    public void onClientSessionEvent(String s, Bundle bundle) {

    }

    @Override
    public final void onClientTransportControlUpdate(int i) {
    }

    /**
     * Handles dragging only when dragToDismiss is true; otherwise it uses the default handling.
     * Action 0 records the start, action 2 follows the finger upward only, and action 1 closes the
     * panel. In drag mode every event is consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!dragToDismiss) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == 0) {
            touchStartY = event.getRawY();
        } else if (action == 2) {
            float delta = event.getRawY() - touchStartY;
            // Downward movement is clamped to 0: with a start at 500, a finger at 420 moves the
            // panel to -80, while one at 560 keeps it at 0.
            float ty = delta > 0.0f ? 0.0f : delta;
            setTranslationY(ty);
        } else if (action == 1) {
            // Any release calls animatePanel(false), however short the drag.
            animatePanel(false);
        }
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }
}
