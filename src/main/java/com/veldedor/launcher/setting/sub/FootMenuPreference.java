/*
 * Foot menu preference that wires its rate and share items to ripple completion listeners each
 * time the preference is bound. onBindView keeps the bound view's parent and passes the view to
 * initView. When Utilities.IS_IOS_LAUNCHER is set, initView adds bottom padding on devices that
 * report no hardware menu or back key. Before Lollipop, it can also switch to a night background.
 * The rate item opens the promo dialog through FootMenuDialogListener, and the share item calls
 * the share helper through ShareListener.
 */
package com.veldedor.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.pref.BaseSettingActivity;
import com.veldedor.ripple.layout.RippleView;

public class FootMenuPreference extends Preference {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set to the bound view's parent on every bind.
     */
    private View mContentView;

    public FootMenuPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FootMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        // Any NullPointerException from reading the parent or from initView is swallowed, so the
        // steps of initView after the failing one are skipped instead of crashing the settings
        // screen.
        try {
            mContentView = (View) view.getParent();
            initView(view);
        } catch (NullPointerException e) {
        }
    }

    private void initView(View view) {
        if (Utilities.IS_IOS_LAUNCHER) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id
                .footmenu_preference_layout);
            if (linearLayout != null) {
                Context context = getContext();
                boolean hasHardwareMenuKey;
                try {
                    // A NoSuchMethodError in either key probe is treated as the key being absent.
                    hasHardwareMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
                } catch (NoSuchMethodError hasPermanentHardwareMenu) {
                    hasHardwareMenuKey = false;
                }
                boolean hasBackKey;
                try {
                    hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                } catch (NoSuchMethodError e) {
                    hasBackKey = false;
                }
                // The bottom padding becomes 40 dp converted by Utilities.pxFromDp with the
                // display metrics only when both probes report no key; the other three sides keep
                // their padding.
                final boolean kitKatApi3ButtonDevice = !hasHardwareMenuKey && !hasBackKey;
                if (kitKatApi3ButtonDevice) {
                    linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout
                        .getPaddingTop(), linearLayout.getPaddingRight(), Utilities.pxFromDp
                        (40.0F, getContext().getResources().getDisplayMetrics()));
                }
            }
        }
        // Listeners are assigned directly to the ripple's onCompleteListener field, so the dialog
        // or share action starts after the ripple finishes rather than on the raw click.
        RippleView rateRippleView = (RippleView) view.findViewById(R.id.footmenu_preference_rate);
        if (rateRippleView != null) {
            rateRippleView.onCompleteListener = new FootMenuDialogListener(this);
        }
        RippleView shareRippleView = (RippleView) view.findViewById(R.id
            .footmenu_preference_share);
        if (shareRippleView != null) {
            shareRippleView.onCompleteListener = new ShareListener(this);
        }
        // Only below Lollipop, and only in an IS_IOS_LAUNCHER build hosted by a
        // BaseSettingActivity in night mode, the background is replaced with the night drawable.
        if (!Utilities.ATLEAST_LOLLIPOP) {
            if (view.getContext() instanceof BaseSettingActivity &&
                Utilities.IS_IOS_LAUNCHER) {
                boolean isNightMode = ((BaseSettingActivity) view.getContext()).isNightMode;
                if (isNightMode) {
                    view.setBackgroundDrawable(view.getContext().getResources().getDrawable(R
                        .drawable.night_footmenu_layout_bg));
                }
            }
        }
    }

}
