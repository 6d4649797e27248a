/*
 * Builds and shows the rate promo dialog once the foot menu's rate ripple finishes its animation.
 * onComplete inflates the promo layout and sizes its main area as a square derived from the
 * display width. It then wraps the layout in a MaterialDialog and wires the three controls to
 * listeners. Each listener holds that same dialog, so any of them can close it.
 */
package com.veldedor.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldedor.launcher.R;
import com.veldedor.launcher.dialog.MaterialDialog;
import ripple.OnCompleteListener;

final class FootMenuDialogListener implements OnCompleteListener{
    final FootMenuPreference footMenuPreference;

    @Override
    public final void onComplete() {
        final Context dialogContext = footMenuPreference.getContext();
        final int index = FootMenuPreference.DEFAULT_INDEX;
        WindowManager wm = (WindowManager) dialogContext.getSystemService(Context
            .WINDOW_SERVICE);
        LayoutInflater layout;
        View radioGroup;

        // The preference's context is cast to Activity to reach its inflater, so this must run
        // inside an Activity or the cast throws ClassCastException.
        layout = ((Activity)dialogContext).getLayoutInflater();
        radioGroup = layout.inflate(R.layout.foot_menu_promo, null);

        // Display width in pixels, the single source for every size below; a width of 1080 px
        // gives a 972 by 972 px promo area.
        int middle = wm.getDefaultDisplay().getWidth();

        RelativeLayout promoMainLayout = (RelativeLayout) radioGroup.findViewById(R.id
            .promo_main_layout);

        LinearLayout promoTitleLayout = (LinearLayout) radioGroup.findViewById(R.id
            .promo_title_layout);
        TextView remindMeLater = (TextView) radioGroup.findViewById(R.id
            .footmenu_promo_remind_me_later);
        TextView rateUs = (TextView) radioGroup.findViewById(R.id.footmenu_promo_rate_us);
        ImageView footmenu_promo_close = (ImageView) radioGroup.findViewById(R.id
            .footmenu_promo_close);

        ViewGroup.LayoutParams params = promoMainLayout.getLayoutParams();
        params.width = (int)(middle * 0.9f);
        params.height = (int)(middle * 0.9f);

        ViewGroup.LayoutParams titleParams = promoTitleLayout.getLayoutParams();
        // The title strip takes 14 percent of the square's height: 0.14 × 972 = 136.08, which is
        // truncated to 136 px.
        titleParams.height = (int)(params.height * 0.14f);

        final MaterialDialog dialog = new MaterialDialog(dialogContext);
        dialog.setView(radioGroup);

        // All three listeners share one dialog instance, so whichever control is tapped closes the
        // dialog that was shown.
        remindMeLater.setOnClickListener(new FirstOptionClickListener(dialogContext, dialog));
        rateUs.setOnClickListener(new RateClickListener(dialogContext, dialog));
        footmenu_promo_close.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        // Called after show(), so it acts on the dialog as displayed rather than before its window
        // is shown.
        dialog.removeBackground();
    }

    public FootMenuDialogListener(FootMenuPreference footMenuPreference) {
        this.footMenuPreference = footMenuPreference;
    }
}
