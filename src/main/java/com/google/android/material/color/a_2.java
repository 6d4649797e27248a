package com.google.android.material.color;

import android.app.ActivityOptions;
import android.os.Build;

/**
 * R8 outline of the ActivityOptions calls made when a notification's content intent is sent from
 * the launcher (the class only shares material's package): the sent intent may start its
 * activity from the background, as the sender and as the creator.
 */
public final class a_2 {
    private a_2() {
    }

    public static ActivityOptions b(ActivityOptions options) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        }
        return options;
    }

    public static ActivityOptions i(ActivityOptions options) {
        if (Build.VERSION.SDK_INT >= 35) {
            options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        }
        return options;
    }
}
