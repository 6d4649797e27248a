/*
 * Dialog button listener that dismisses the dialog on click for each kind: 0, 1 and any other
 * value.
 */
package app.clicks;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.veldedor.launcher.LauncherSetting;

public final class NegativeDialogListener implements DialogInterface.OnClickListener {
    /**
     * Set once by the constructor; every value leads to dismiss().
     */
    public final int kind;

    public NegativeDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.kind){
            case 0: dialogInterface.dismiss();
            break;
            case 1:
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;

                dialogInterface.dismiss();
                break;

            default: dialogInterface.dismiss();
            break;
        }
    }
}
