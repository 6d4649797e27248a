/*
 * A single dialog click listener that branches on kind and casts target and extra to what that
 * kind needs. Kind 0 starts a purchase through a BillingManager, 1 hands the click to
 * IconListPreference.handleItemClick, 2 to DesktopPrefActivity.applyTextSize, and any other value
 * opens the overlay-permission settings for an EyeProtectionActivity. A kind paired with the wrong
 * objects fails with ClassCastException on click, not at construction.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.welrovan.sidebar.EyeProtectionActivity;
import com.veldedor.launcher.setting.pref.DesktopPrefActivity;
import com.veldedor.launcher.setting.sub.IconListPreference;
import com.veldedor.launcher.R;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Per kind: BillingManager, IconListPreference, DesktopPrefActivity or EyeProtectionActivity;
     * extra is the product id, adapter, Activity or boolean array.
     */
    public final Object target;
    public final Object extra;

    public MultiActionClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.extra = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind){
            case 0:
                BillingManager manager = (BillingManager) this.target;
                String skuId = (String) this.extra;
                // A null manager skips the purchase, but the dialog is still dismissed.
                if (manager != null) {
                    manager.runWhenReady(skuId);
                }
                dialogInterface.dismiss();
                break;
            case 1:
                IconListPreference preference = (IconListPreference) this.target;
                BaseAdapter adapter = (BaseAdapter) this.extra;

                // The clicked position i is passed on together with the dialog.
                IconListPreference.handleItemClick(preference, adapter, dialogInterface, i);


                break;

            case 2:
                DesktopPrefActivity prefActivity = (DesktopPrefActivity) this.target;
                Activity activity = (Activity) this.extra;

                DesktopPrefActivity.applyTextSize(prefActivity, activity, dialogInterface);
                break;
            default:
                int defaultValue = EyeProtectionActivity.DEFAULT_VALUE;
                EyeProtectionActivity eyeActivity = (EyeProtectionActivity) this.target;
                boolean[] canShowHint = (boolean[]) this.extra;
                try {
                    // The package URI points the settings screen at this app; if starting it
                    // throws, for example with no activity to handle it, a toast is shown instead.
                    eyeActivity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + eyeActivity.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText((Context)eyeActivity, R.string.overlay_settings_unavailable, Toast.LENGTH_LONG).show();
                }

                // The one-element array lets the creator of this listener see the flag; it is set
                // whether or not the settings screen opened.
                canShowHint[0] = true;
                dialogInterface.dismiss();
                break;
        }
    }
}
