/*
 * Routes a LiveData emission by the type fixed at construction. Type 0 takes a new wallpaper
 * colour wrap, stores it on a color section controller, marks colours ready and reapplies them.
 * Type 1 uses a Boolean emission only as a trigger to refresh a wallpaper section's colour state
 * while its view is briefly detached. Other types ignore the value.
 */
package com.android.customization.model.color;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.util.WallpaperColorWrap;

import java.util.ArrayList;

import apps.AppEntry;
import app.customization.settings.ColorSectionState;

public final class ColorLiveDataObserver implements Observer {
    public final int type;
    public final Object target;

    public ColorLiveDataObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object onChanged) {
        WallpaperColorWrap wallpaperColorWrap;
        switch (this.type) {
            case 0:
                wallpaperColorWrap = (WallpaperColorWrap) onChanged;
                ColorSectionController colorSectionController = (ColorSectionController) this.target;
                colorSectionController.wallpaperColor = wallpaperColorWrap;
                colorSectionController.colorsReady = true;
                colorSectionController.applyWallpaperColor();
                break;
            case 1:
                Boolean bool = (Boolean) onChanged;
                WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) this.target;
                View view = wallpaperSectionController.sectionView;
                ColorSectionState colorSectionState = wallpaperSectionController.colorSectionState;
                // The colour comes from the live data's current value, not from the emitted
                // Boolean.
                WallpaperColorWrap wallpaperColorWrap2 = (WallpaperColorWrap) wallpaperSectionController.wallpaperColorState.getLiveData().getValue();
                // The section view must have a ViewGroup parent. Its index is saved so the view
                // goes back into the same slot after the refresh.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                int indexOfChild = viewGroup.indexOfChild(view);
                viewGroup.removeView(view);
                if (colorSectionState != null) {
                    colorSectionState.pendingState = null;
                    // Only an attached state takes the new colour; a detached one just loses its
                    // pending state.
                    if (colorSectionState.attached) {
                        colorSectionState.wallpaperColor = wallpaperColorWrap2.color;
                        colorSectionState.colorUpdated = true;
                        colorSectionState.refresh();
                    }
                }
                viewGroup.addView(view, indexOfChild);
                break;
            default:
                break;
        }
    }
}
