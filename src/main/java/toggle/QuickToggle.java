package toggle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * Base of the quick-settings toggles (app.quicksettings): one system setting shown as an icon
 * with a label. The host is the Activity that shows the toggle; state is the last index applied.
 */
public abstract class QuickToggle {
    public final KeyEvent.Callback host;
    public Object label;
    public int state;

    public QuickToggle(Activity activity) {
        this.host = activity;
    }

    public abstract String getLabel();

    public abstract void attach(ImageView imageView);

    public abstract void detach();

    public abstract void toggle();

    /**
     * System settings may only be written with the user-granted WRITE_SETTINGS access; without it
     * the screen that grants it is opened and the toggle does nothing.
     */
    public boolean canToggle() {
        Activity activity = (Activity) this.host;
        if (Settings.System.canWrite(activity)) {
            return true;
        }
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
        return false;
    }
}
