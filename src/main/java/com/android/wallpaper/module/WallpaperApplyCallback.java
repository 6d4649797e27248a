/*
 * Holds four untyped fields whose meaning depends on which method runs. As a ConfirmClickListener
 * it passes apply results to a ColorPickerController and then to an optional chained listener. As
 * an OrientationParser it decides whether a date is allowed by looking up a weekday mask table.
 * getNetworkState reads connectivity through context. Each method casts the fields to its own
 * types, so an instance works only for the role its fields were filled for.
 */
package com.android.wallpaper.module;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.calendar.CalendarBase;
import com.android.wallpaper.model.WallpaperInfo;
import app.weekday.MaskType;
import rules.DateKeys;
import rules.OrientationParser;

import java.util.Map;
import java.util.Set;

public final class WallpaperApplyCallback implements ConfirmClickListener, OrientationParser {
    public Object data;
    public Object context;
    public Object callback;
    public Object notifier;

    /**
     * Returns 1 when there is an active network and it is connected. Returns 0 when there is none
     * or it is not connected.
     */
    public int getNetworkState() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isAllowed(long j) {
        // The date is split into year, month and day so that CalendarBase can give a weekday,
        // which indexes the MaskType array held in notifier.
        int year = com.bumptech.glide.e_2.g0(j);
        int month = com.bumptech.glide.e_2.J(j);
        int day = com.bumptech.glide.e_2.g(j);
        CalendarBase calendar = (CalendarBase) data;
        int weekday = calendar.weekdayOfDate(year, month, day);
        Map map = (Map) this.context;
        MaskType maskType = ((MaskType[]) notifier)[weekday];
        // With no Set for that mask, every date is allowed. Otherwise the date is rejected if
        // either its primary or its secondary key is in the set. When the primary key matches, the
        // secondary key is never computed.
        Set set = (Set) map.get(maskType);
        if (set != null) {
            DateKeys dateKeys = (DateKeys) callback;
            if (!set.contains(dateKeys.primary.keyOf(j, calendar))) {
                Long boxedDate = j;
                if (!set.contains(dateKeys.secondary.keyOf(boxedDate, calendar))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onError(Throwable th) {
        ((ColorPickerController) notifier).onFailed(th, (Activity) context);
        ConfirmClickListener confirmClickListener = (ConfirmClickListener) callback;
        if (confirmClickListener != null) {
            confirmClickListener.onError(th);
        }
    }

    @Override
    public void onSuccess() {
        // Success follows the same order as onError. data must hold the applied WallpaperInfo and
        // context an Activity.
        WallpaperInfo wallpaperInfo = (WallpaperInfo) data;
        ((ColorPickerController) notifier).onApplied(wallpaperInfo, (Activity) context);
        ConfirmClickListener confirmClickListener = (ConfirmClickListener) callback;
        if (confirmClickListener != null) {
            confirmClickListener.onSuccess();
        }
    }
}
