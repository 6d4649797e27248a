/*
 * Content observer that serves two kinds of owner, chosen by kind. Kind 0, built from a
 * ColorCustomizationModel, clears the model's option cache when the overlay packages setting
 * changes. Kinds 1 and 2 refresh a BrightnessTimeoutToggle's icon from its current state, and kind
 * 3 ignores changes.
 */
package com.android.customization.model.color;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.quicksettings.BrightnessTimeoutToggle;

public final class ThemeOverlayObserver extends ContentObserver {
    public final int kind;
    public final Object owner;

    public ThemeOverlayObserver(ColorCustomizationModel model) {
        // With a null Handler, change callbacks are not posted to any looper.
        super((Handler)null);
        this.kind = 0;
        this.owner = model;
    }

    public ThemeOverlayObserver(Object owner, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChange(boolean z) {

        // Changes reported with a Uri also reach this method, because the super call in
        // onChange(boolean, Uri) forwards to it.
        switch (kind) {
            case 1:
                BrightnessTimeoutToggle toggle = (BrightnessTimeoutToggle) owner;
                int currentState = toggle.currentState();
                // States 0 to 3 select iconIds entries and any other state leaves the icon
                // unchanged; unlike kind 2, a null iconView throws here.
                switch (currentState) {
                    case 0:
                        toggle.iconView.setImageResource(toggle.iconIds[0]);
                        break;
                    case 1:
                        toggle.iconView.setImageResource(toggle.iconIds[1]);
                        break;
                    case 2:
                        toggle.iconView.setImageResource(toggle.iconIds[2]);
                        break;
                    case 3:
                        toggle.iconView.setImageResource(toggle.iconIds[3]);
                        break;
                }
                break;
            case 2:
                super.onChange(z);
                BrightnessTimeoutToggle toggle1 = (BrightnessTimeoutToggle) owner;
                int currentPosition = toggle1.currentState();
                if (toggle1.iconView != null) {
                    // The state indexes iconIds directly, so a state beyond its length throws
                    // ArrayIndexOutOfBoundsException.
                    toggle1.iconView.setImageResource(toggle1.iconIds[currentPosition]);
                }
                break;
            case 3:
                break;
            default:
                super.onChange(z);
                break;
        }
    }

    @Override
    public void onChange(boolean z, Uri uri) {
        switch (kind) {
            case 0:
            // This super call also runs the one-argument onChange, which does nothing more for
            // kind 0.
            super.onChange(z, uri);
            // Only a change whose last path segment is theme_customization_overlay_packages clears
            // the model's option cache.
            if (TextUtils.equals(uri.getLastPathSegment(), "theme_customization_overlay_packages")) {
                ((ColorCustomizationModel)owner).optionCache.clear();
            }
            break;
            default:
                super.onChange(z, uri);
        }

    }
}
