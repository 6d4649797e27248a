/*
 * One item-click listener serves two screens, and mode chooses which. With mode 0 the target is a
 * SelectRahmenActivity: the listener stores the widget id together with the clicked frame's name,
 * broadcasts the choice to the launcher package, and closes the activity. With any other mode the
 * target is a WallpaperLocalView: id 0 opens the system image picker, and any other item opens
 * WallpaperSetActivity for one stored wallpaper path.
 */
package app.rahmen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import app.launcher.action.WidgetHolderView;
import app.task.CallbackAdapter;

import com.android.billingclient.api.f;
import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.veldedor.widget.rahmen.SelectRahmenActivity;

import java.io.File;

public final class LocalItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Stored with a loose type and cast in onItemClick according to mode, so the target must match
     * the mode or the cast throws ClassCastException.
     */
    public final KeyEvent.Callback target;
    /**
     * 0 selects the frame-selection path; every other value selects the wallpaper path.
     */
    public final int mode;

    public LocalItemClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                SelectRahmenActivity activity = (SelectRahmenActivity) target;
                activity.hasSelection = true;
                // The tag is the RahmenItem that RahmenAdapter.getView attached to this row.
                String rahmen = ((RahmenItem) view.getTag()).name;
                int widgetMode = WidgetHolderView.DEFAULT_MODE;
                // Falls back to 0 when the launching intent has no widget_id extra.
                int widgetId = activity.getIntent().getIntExtra("widget_id", 0);
                boolean isDropWidget = activity.getIntent().getBooleanExtra("is_drop_widget", false);

                CallbackAdapter adapter = new CallbackAdapter(activity);
                // The entry carries widgetId in a and the frame name in b; saveEntry persists it
                // before the broadcast is sent.
                f entry = new f();
                entry.a = widgetId;
                entry.b = rahmen;
                adapter.saveEntry(entry);

                Intent intent = new Intent("com.veldedor..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO");
                intent.putExtra("widget_id", widgetId);
                intent.putExtra("is_drop_widget", isDropWidget);
                // Restricting the broadcast to this package means only that package receives it.
                intent.setPackage("com.veldedor.launcher");
                activity.sendBroadcast(intent);
                activity.finish();
                break;
            }
            default: {
                WallpaperLocalView localView = (WallpaperLocalView) target;
                // Id 0 is the leading picker entry; every other position indexes wallpapers after
                // shifting by one.
                if (id == 0) {
                    int requestCode;
                    // Devices whose Build.BRAND matches the checked brand get ACTION_GET_CONTENT
                    // instead of ACTION_OPEN_DOCUMENT; both branches request multiple images with
                    // request code 1.
                    if (!TextUtils.equals("Xiaomi", Build.BRAND)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        requestCode = WallpaperLocalView.INITIAL_INDEX;
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        localView.activity.startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        localView.activity.startActivityForResult(intent, 1);
                    }
                    return;
                } else {
                    Intent intent = new Intent(localView.getContext(), WallpaperSetActivity.class);
                    // Subtracting one skips the leading picker entry, so position 3 opens
                    // wallpapers.get(2).
                    intent.setData(Uri.fromFile(new File((String) localView.wallpapers.get(position - 1))));
                    localView.activity.startActivityForResult(intent, 1);
                    return;
                }
            }
        }
    }
}
