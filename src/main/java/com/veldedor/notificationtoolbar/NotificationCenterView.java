/*
 * Shows a full-screen overlay panel that lists notifications in a RecyclerView backed by a
 * GroupAdapter, which shares this view's notifications and hiddenItems lists. The constructors
 * call initViews, which starts a worker thread, builds the list with swipe removal and spacing,
 * wires the drag handle and clear button, and prepares overlay window parameters for the current
 * platform level. Dragging upward moves the panel with the finger, and lifting the finger,
 * pressing Back or calling setPanelShown(false) slides it off the top. Detaching from the window
 * unregisters the pre-draw listener and calls release, which removes the view and stops the worker
 * thread.
 */
package com.veldedor.notificationtoolbar;


import com.veldedor.launcher.R;
import android.app.Notification;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.CallbackAdapter;

import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

import java.util.ArrayList;

import app.blur.BlurWallpaperTask;

import compat.LayoutParamsHelper;

import app.customization.settings.ShowAnimationListener;

import app.feedback.ServiceWorker;
import app.feedback.TouchDispatcher;

import app.notifications.ui.GroupAdapter;
import app.notifications.ui.PrimeUnlockReceiver;
import app.notifications.ui.PreDrawHandler;
import app.notifications.ui.ScrollHeightListener;
import app.notifications.ui.SpacingItemDecoration;
import app.notifications.ui.SwipeRemoveCallback;

import app.dispatch.ActionClickListener;
import app.animation.state.DispatchAnimatorListener;

/**
 * 通知中心
 */
public class NotificationCenterView extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so it only receives
     * pre-draw callbacks while the view is attached.
     */
    public final PreDrawHandler preDrawListener = new PreDrawHandler(this);
    /**
     * Handed to the adapter as its notifications list in initViews, so changes to this list are
     * what the adapter renders once it is notified.
     */
    public final ArrayList notifications = new ArrayList();
    public final ArrayList hiddenItems = new ArrayList();

    public View clearButton, dragHandle;
    public WindowManager windowManager;
    public RecyclerView recyclerView;
    public Handler workerHandler;
    public GroupAdapter adapter = null;
    public HandlerThread workerThread;
    public BitmapDrawable backgroundDrawable;
    public BlurWallpaperTask helper;
    /**
     * Raw screen Y of the last ACTION_DOWN; handleTouch measures every drag from it.
     */
    public float downY;

    public NotificationCenterView(Context context) {
        super(context);
        new PrimeUnlockReceiver(0);
        initViews();
    }

    public NotificationCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PrimeUnlockReceiver(0);
        initViews();
    }

    public NotificationCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new PrimeUnlockReceiver(0);
        initViews();
    }


    /**
     * Classifies a notification as 1 when both title and text are empty, 2 when the title contains
     * the app_name string, 3 when its extras carry a media session token, and 0 otherwise. The
     * checks run in that order, so a media notification with no title or text returns 1, not 3.
     */
    public static int getNotificationType(Context context, StatusBarNotification notification) {

        Notification description = notification.getNotification();
        Bundle extras = description.extras;

        CharSequence titleText = extras.getCharSequence(Notification.EXTRA_TITLE);
        // An empty EXTRA_TITLE falls back to EXTRA_TITLE_BIG, and an empty EXTRA_TEXT falls back
        // to EXTRA_BIG_TEXT on KitKat and later, so a notification that fills only the big
        // variants still counts as having content.
        if (TextUtils.isEmpty(titleText)) {
            titleText = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
        }
        String title = titleText == null ? null : titleText.toString();
        CharSequence text = (CharSequence) extras.get(Notification.EXTRA_TEXT);
        CharSequence contentText = TextUtils.isEmpty(text) && Utilities.ATLEAST_KITKAT
                ? extras.getCharSequence(Notification.EXTRA_BIG_TEXT) : text;
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(contentText)) {
            return 1;
        } else if (!TextUtils.isEmpty(title) && title.contains(context.getResources().getString(R.string.app_name))) {
            return 2;
        }
        if (Utilities.ATLEAST_LOLLIPOP) {
            // Any exception while reading the media extra is swallowed, and the notification falls
            // through to type 0.
            try {
                if (description.extras.get(Notification.EXTRA_MEDIA_SESSION) instanceof MediaSession.Token) {
                    return 3;
                }
            } catch (Exception ignore) {
            }
        }
        return 0;
    }

    /**
     * Removes this view from its window and quits the worker thread's looper. Every failure is
     * swallowed, so calling it twice or on a view that was never added does nothing harmful. The
     * second removeView throws and is ignored.
     */
    public final void release() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(this);
            // Clearing the field makes a later release fetch the window manager again from the
            // context.
            windowManager = null;
        } catch (Exception ignore) {
        }
        final HandlerThread thread = workerThread;
        if (thread != null) {
            try {
                // Quitting the looper discards messages still queued on workerHandler.
                thread.quit();
            } catch (Exception ignore) {
            }
        }
    }

    public final void initViews() {

        // The thread is started before getLooper, which waits until the thread has prepared its
        // looper; anything posted to workerHandler runs on this background thread.
        workerThread = new HandlerThread("NotificationCenter-Thread");
        workerThread.start();
        Looper looper = workerThread.getLooper();
        workerHandler = new Handler(looper);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated without a parent, so its own root layout params are dropped and
        // explicit MATCH_PARENT params are supplied when it is added.
        View contentView = inflate(getContext(), R.layout.notification_center_alt, null);
        addView(contentView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView = (RecyclerView) findViewById(R.id.notification_list);
        clearButton = findViewById(R.id.clear_all);
        ImageView searchButton = (ImageView) findViewById(R.id.search);
        dragHandle = findViewById(R.id.handle);

        helper = BlurWallpaperTask.getInstance(getContext());
        helper.load();

        Context context = getContext();
        CallbackAdapter callback = new CallbackAdapter(this, 23);
        GroupAdapter adapter = new GroupAdapter();
        // This Handler is bound to the looper of the thread running the constructor, not to
        // workerThread.
        adapter.handler = new Handler();
        adapter.expanded = true;
        adapter.notifications = new ArrayList<>();
        new ArrayList<>();
        adapter.expandedGroup = -1;
        adapter.context = context;
        // From here the adapter holds the same list objects as this view, so both see the same
        // contents.
        adapter.notifications = notifications;
        adapter.groups = hiddenItems;
        adapter.mediaHolder = callback;
        adapter.darkMode = SettingData.getNightModeEnable(context);
        this.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.getItemAnimator().setAddDuration(320);
        recyclerView.getItemAnimator().setRemoveDuration(320);
        recyclerView.getItemAnimator().setMoveDuration(320);
        recyclerView.getItemAnimator().setChangeDuration(320);

        recyclerView.addOnScrollListener(new ScrollHeightListener(this));
        SwipeRemoveCallback swipeCallback = new SwipeRemoveCallback();
        swipeCallback.host = this.adapter;
        // This local named helper shadows the BlurWallpaperTask field of the same name for the
        // rest of the method.
        ItemTouchHelper helper = new ItemTouchHelper(swipeCallback);
        helper.attachToRecyclerView(recyclerView);
        int spacing = getResources().getDimensionPixelOffset(R.dimen.spacing);
        SpacingItemDecoration decoration = new SpacingItemDecoration();
        decoration.spacing = spacing;
        recyclerView.addItemDecoration(decoration);
        dragHandle.setOnTouchListener(new TouchDispatcher(this, 1));
        // Any Throwable from starting the ServiceWorker is ignored, so a failure there does not
        // stop the panel from being built.
        if (Utilities.ATLEAST_KITKAT) {
            try {
                new ServiceWorker(this, 2).start();
            } catch (Throwable ignore) {
            }
        }

        clearButton.setOnClickListener(new ActionClickListener(this, 13));


        WindowManager.LayoutParams params;
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so
        // TYPE_PHONE is kept for older releases; only the O branch adds FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        } else {
            params = new WindowManager.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );
        }

        if (Utilities.ATLEAST_P) {
            LayoutParamsHelper.setShortEdgesMode(params);
        }
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The window parameters are stored as this view's own layout params; no window is added in
        // this method.
        setLayoutParams(params);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back only hides the panel; the event still goes to super, so it is not consumed
            // here.
            setPanelShown(false);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(preDrawListener);
        postInvalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
        // initViews runs only from the constructors, so once release quits the worker thread on
        // detach, it is not restarted if this view is attached again.
        release();
    }

    /**
     * Returns true for down, move, up and cancel and false for any other action, so the view keeps
     * receiving the rest of a gesture once it has accepted the down event.
     */
    public final boolean handleTouch(MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = motionEvent.getRawY();
        } else {
            if (action == MotionEvent.ACTION_MOVE) {
                // The offset is clamped to zero or less, so the panel only follows upward drags:
                // with downY 500, rawY 380 gives -120, while rawY 600 gives 100 and is clamped to
                // 0.
                float total = motionEvent.getRawY() - downY;
                if (total > 0.0f) {
                    total = 0.0f;
                }
                setTranslationY(total);

                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                // Lifting the finger hides the panel however short the drag was; ACTION_CANCEL
                // only consumes the event and leaves the panel where it is.
                setPanelShown(false);

            } else if (action != MotionEvent.ACTION_CANCEL) {
                return false;
            }

        }
        return true;
    }

    /**
     * Hiding slides the panel up by its own height unless it is already INVISIBLE (visibility 4).
     * Showing slides it back to translation 0, but only when the notification center setting is
     * enabled and the configuration is portrait; in every other case the call does nothing.
     */
    public final void setPanelShown(boolean show) {
        if (!show) {
            if (getVisibility() != 4) {
                animate()
                        .translationY(-getHeight())
                        .setListener(new DispatchAnimatorListener(this, 2))
                        .start();
            }
        } else if (SettingData.isEnableNotificationCenter(getContext()) && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            clearButton.setVisibility(UIUtil.isNotificationListenerServiceEnabled(getContext()) ? GONE : VISIBLE);

            animate()
                    .translationY(0.0f)
                    .setListener(new ShowAnimationListener(this, 1))
                    .start();

        }
    }

}
