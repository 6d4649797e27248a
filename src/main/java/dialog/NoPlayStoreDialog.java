package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.veldedor.launcher.R;

/** Tells the user that the purchase needs Google Play, which this device lacks (the Prime screen's buy button). */
public final class NoPlayStoreDialog {
    private NoPlayStoreDialog() {
    }

    public static AlertDialog create(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.no_play_store_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
