package listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welrovan.sidebar.EyeProtectionActivity;
import com.veldedor.launcher.R;

/**
 * The permission prompt closed. Unless its button opened the permission settings (which sets
 * the shared flag), the user is told that eye protection stays off without the permission.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final EyeProtectionActivity activity;
    public final boolean[] dismissed;

    public DismissListener(EyeProtectionActivity activity, boolean[] dismissed) {
        this.activity = activity;
        this.dismissed = dismissed;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!dismissed[0]) {
            Toast.makeText(activity, R.string.eye_miui_permission_message, Toast.LENGTH_LONG).show();
        }
    }
}
