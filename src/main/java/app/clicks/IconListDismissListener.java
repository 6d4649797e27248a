/*
 * Dismisses the dialog on click, whatever the kind value.
 */
package app.clicks;

import android.content.DialogInterface;

import com.veldedor.launcher.setting.sub.IconListPreference;

public final class IconListDismissListener implements DialogInterface.OnClickListener {
    /**
     * Set by the constructor; 0 and any other value both end in dismiss().
     */
    public final int kind;

    public IconListDismissListener(int i) {
        kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.kind){
            case 0: dialogInterface.dismiss();
            break;
            default:
                int selected = IconListPreference.selectedIndex;
                dialogInterface.dismiss();
            break;
        }


    }
}
