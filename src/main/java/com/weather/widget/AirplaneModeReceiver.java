package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.quicksettings.AirplaneRotationToggle;

/**
 * Receiver whose kind fixes the target: 0 is the airplane-mode toggle, whose icon follows the
 * AIRPLANE_MODE broadcast; 2 the search bar widget, whose date line follows the date; 4 the store's
 * MINE screen on a theme or MINE wallpaper/favourite change: its wallpaper page reloads, its theme and
 * icon pack pages refresh, at once when MINE is on show, else on its next start; 5 the store's category page on a theme installed or removed:
 * it lists the category's themes not downloaded again.
 */
public final class AirplaneModeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public AirplaneModeReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0: {
                AirplaneRotationToggle toggle = (AirplaneRotationToggle) this.target;
                if (toggle.iconView != null) {
                    toggle.iconView.setImageResource(toggle.iconIds[toggle.currentState()]);
                }
                return;
            }
            case 2:
                // the search bar's date styles: the date, time or time zone changed
                ((app.search.GoogleSearchWidgetView) this.target).updateDateText();
                return;
            case 4: {
                com.welrovan.theme.store.MineTabActivity mine = (com.welrovan.theme.store.MineTabActivity) this.target;
                // on show (a theme download that ends while MINE is open) its pages list it at once
                if (mine.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    mine.tabView.refresh();
                    mine.mineIconPackView.refresh();
                } else {
                    mine.pendingRefresh = true;
                }
                mine.recyclerView.loadData();
                return;
            }
            case 5: {
                com.welrovan.theme.store.ThemeEachCategoryActivity category = (com.welrovan.theme.store.ThemeEachCategoryActivity) this.target;
                category.loadThemes();
                category.adapter.notifyDataSetChanged();
                return;
            }
            default:
                return;
        }
    }
}
