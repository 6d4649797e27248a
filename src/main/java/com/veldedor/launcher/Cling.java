package com.veldedor.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A first-run help card laid over the launcher, with a scrim of its own behind it that dims the rest
 * of the screen. A tap on the card or the scrim dismisses it for good (its key in the preferences).
 */
public class Cling extends TextView implements View.OnClickListener {
    static final String FOLDER_CLING_DISMISSED_KEY = "cling_gel.folder.dismissed";

    private final View mScrim;
    private final String mDismissedKey;

    private Cling(Context context, String dismissedKey) {
        super(context);
        mDismissedKey = dismissedKey;
        mScrim = new View(context);
        mScrim.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        mScrim.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * The cling under dismissedKey, laid over parent (its scrim too) the first time and kept there until it
     * is dismissed; null once it has been dismissed.
     */
    static Cling showFirstRunCling(Launcher launcher, ViewGroup parent, String dismissedKey, int textRes) {
        if (PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean(dismissedKey, false)) {
            return null;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof Cling && dismissedKey.equals(((Cling) parent.getChildAt(i)).mDismissedKey)) {
                return (Cling) parent.getChildAt(i);
            }
        }
        Cling cling = new Cling(launcher, dismissedKey);
        cling.setText(textRes);
        cling.setTextColor(Color.BLACK);
        cling.setTextSize(16);
        int pad = launcher.getDeviceProfile().edgeMarginPx;
        cling.setPadding(pad, pad, pad, pad);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(pad);
        cling.setBackground(card);
        parent.addView(cling.mScrim, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.setMargins(pad * 2, 0, pad * 2, pad * 4);
        parent.addView(cling, lp);
        return cling;
    }

    public void bringScrimToFront() {
        mScrim.bringToFront();
    }

    /** Takes the card and its scrim off the screen. */
    public void cleanup() {
        if (mScrim.getParent() instanceof ViewGroup) {
            ((ViewGroup) mScrim.getParent()).removeView(mScrim);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(mDismissedKey, true).apply();
        cleanup();
    }
}
