package com.android.wallpaper.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.wallpaper.util.TimeUtils;
import com.veldedor.launcher.R;

import java.util.Date;
import java.util.Locale;

import app.dispatch.DispatchRunnable3;
import app.dispatch.TaskRunnable;

/**
 * The lock screen drawn over a wallpaper's preview: the time and the date, kept current while the preview
 * is resumed (a minute ticker, registered by DispatchRunnable3 20 and let go by TaskRunnable 16).
 */
public class LockScreenPreviewer implements DefaultLifecycleObserver {
    public final Lifecycle lifecycle;
    public final Context context;
    /** The registered minute ticker; null while none is. */
    public TimeUtils.TimeTicker timeTicker;
    public final TextView lockTime;
    public final TextView lockDate;

    public LockScreenPreviewer(Lifecycle lifecycle, Context context, ViewGroup previewContainer) {
        this.lifecycle = lifecycle;
        this.context = context;
        View lockScreenView = LayoutInflater.from(context).inflate(R.layout.lock_screen_preview, previewContainer, false);
        lockTime = lockScreenView.findViewById(R.id.lock_time);
        lockDate = lockScreenView.findViewById(R.id.lock_date);
        previewContainer.addView(lockScreenView);
        lifecycle.addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        updateDateTime();
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable3(this, 20));
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        new TaskRunnable(this, 16).run();
    }

    /** Shows the time and date now. */
    public void updateDateTime() {
        Date now = new Date();
        lockTime.setText(DateFormat.getTimeFormat(context).format(now));
        lockDate.setText(DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE MMMM d"), now));
    }
}
