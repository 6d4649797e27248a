package com.veldedor.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.quicksettings.RingtoneVolumeObserver;
import app.ui.callbacks.SeekBarRouter;

/**
 * The ring volume bar: a seek bar over the ring stream (2). It follows the system's ring volume
 * while attached (RingtoneVolumeObserver) and sets it when dragged (SeekBarRouter kind 3, which
 * also tells of the vibrate and silent modes in one reused toast).
 */
public class RingtoneSeekBar extends FrameLayout {
    /** The one toast SeekBarRouter reuses for the ringer mode messages. */
    public static Toast toast;
    public final AudioManager audioManager;
    public final SeekBar seekBar;
    private final RingtoneVolumeObserver observer;

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        seekBar = new SeekBar(context);
        seekBar.setMax(audioManager.getStreamMaxVolume(2));
        seekBar.setProgress(audioManager.getStreamVolume(2));
        seekBar.setOnSeekBarChangeListener(new SeekBarRouter(this, 3));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        observer = new RingtoneVolumeObserver(this, new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(observer);
        super.onDetachedFromWindow();
    }
}
