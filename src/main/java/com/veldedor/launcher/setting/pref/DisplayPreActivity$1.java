/*
 * Click handler whose effect is chosen by mAction: 0 treats the target as a DisplayPreActivity and
 * finishes it, and any other value treats it as a Dialog and dismisses it.
 */
package com.veldedor.launcher.setting.pref;

import android.app.Dialog;
import android.view.View;

final class DisplayPreActivity$1
        implements View.OnClickListener
{
    final Object target;
    public final int mAction;

    public DisplayPreActivity$1(Object obj, int i)
    {
        mAction = i;
        target = obj;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mAction)
        {
            case 0:
                ((DisplayPreActivity)target).finish();
                return;
            default:
                ((Dialog)target).dismiss();
                return;
        }
    }
}
