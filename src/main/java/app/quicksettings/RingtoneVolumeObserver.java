/*
 * Content observer shared by two owners, chosen by the constructor used. For the location tile
 * (kind 0), each change posts a DelayedTask for the tile to the activity's main looper. For a
 * RingtoneSeekBar (kind 1), each change copies the ring stream volume into the seek bar.
 */
package app.quicksettings;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import app.task.DelayedTask;

import com.veldedor.switchwidget.util.RingtoneSeekBar;

public final class RingtoneVolumeObserver extends ContentObserver {
    // 0: location toggle, 1: ringtone seek bar
    public final int kind;
    public final Object owner;

    public RingtoneVolumeObserver(RingtoneSeekBar ringtoneSeekBar, Handler handler) {
        super(handler);
        this.kind = 1;
        this.owner = ringtoneSeekBar;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                super.onChange(selfChange);
                BluetoothLocationToggle bluetoothLocationToggle = (BluetoothLocationToggle) this.owner;
                bluetoothLocationToggle.getClass();
                // The kind 0 observer is built with a null handler, so onChange is not delivered
                // on the main thread; the task is posted to the main looper before it touches the
                // tile.
                new Handler(((Activity) bluetoothLocationToggle.host).getMainLooper()).post(new DelayedTask(bluetoothLocationToggle));
                return;
            default:
                RingtoneSeekBar ringtoneSeekBar = (RingtoneSeekBar) this.owner;
                // Stream 2 is AudioManager.STREAM_RING. This branch runs on the handler passed to
                // the seek-bar constructor.
                int streamVolume = ringtoneSeekBar.audioManager.getStreamVolume(2);
                ringtoneSeekBar.seekBar.setProgress(streamVolume);
                return;
        }
    }

    public RingtoneVolumeObserver(BluetoothLocationToggle bluetoothLocationToggle) {
        super(null);
        this.kind = 0;
        this.owner = bluetoothLocationToggle;
    }
}
