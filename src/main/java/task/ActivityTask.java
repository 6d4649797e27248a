package task;

import android.content.Intent;

import com.tortadex.edit.EditActivity;

/** A task on the editor screen, chosen by mode. Mode 10 opens the system picker for a GIF layer. */
public final class ActivityTask implements Runnable {
    public static final int REQUEST_GIF = 31012;

    public final EditActivity activity;
    public final int mode;

    public ActivityTask(EditActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 10) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/gif");
            activity.startActivityForResult(intent, REQUEST_GIF);
        }
    }
}
