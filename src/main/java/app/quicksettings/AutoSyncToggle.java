/*
 * Tile that flips the global master auto-sync flag through ContentResolver. attach() shows the
 * icon for the current flag. toggle() inverts the flag, updates the icon directly and records the
 * new state. No listener is registered, so detach() has nothing to undo, and changes made
 * elsewhere show only on the next attach().
 */
package app.quicksettings;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import toggle.QuickToggle;
import android.view.View;

public final class AutoSyncToggle extends QuickToggle {
    public int[] iconIds;
    public ImageView iconView;

    public AutoSyncToggle(Activity activity) {
        super(activity);
        this.iconIds = new int[]{R.drawable.ic_auto_sync_off, R.drawable.ic_auto_sync_on};
        this.label = activity.getResources().getString(R.string.toggle_auto_sync_label);
    }

    @Override // toggle.QuickToggle
    public final String getLabel() {
        return (String) this.label;
    }

    @Override // toggle.QuickToggle
    public final void attach(ImageView imageView) {
        this.iconView = imageView;
        // true maps to icon index 1 and false to index 0.
        int masterSyncAutomatically = ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
        imageView.setImageResource(this.iconIds[masterSyncAutomatically]);
    }

    @Override // toggle.QuickToggle
    public final void detach() {
    }

    @Override // toggle.QuickToggle
    public final void toggle() {
        Activity activity = (Activity) this.host;
        // The notice is shown only while the stored first-time flag is set, and that flag is then
        // cleared.
        if (SettingData.getFirstAutosync(activity)) {
            Toast.makeText(activity, "Auto sync data to your phone's cloud account", Toast.LENGTH_LONG).show();
            SettingData.setFirstAutosync(activity, false);
        }
        // Inverts the flag, so a flag that is currently on gives newState 0.
        int newState = ContentResolver.getMasterSyncAutomatically() ? 0 : 1;
        ContentResolver.setMasterSyncAutomatically(newState == 1);
        // iconView is assigned only in attach(), so toggle() must come after attach().
        this.iconView.setImageResource(this.iconIds[newState]);
        this.state = newState;
    }
}
