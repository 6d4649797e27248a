package app.events;

import java.util.ArrayList;

/** Receives the live wallpaper effects and their categories once they have loaded. */
public interface EventCallback {
    void updateLiveWallpapers(ArrayList wallpapers, ArrayList categories);

    void updateWallpapers(ArrayList wallpapers, ArrayList categories);
}
