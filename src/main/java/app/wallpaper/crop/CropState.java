package app.wallpaper.crop;

import app.asset.ToolbarState;
import app.wallpaper.settings.CropSettings;

/** Class to encapsulate the state of the cropping of a single tile. */
public final class CropState {
    /**
     * All fields are public and mutable. The flags start false and the rest start null.
     */
    public boolean isLoaded;
    public boolean isCancelled;
    public Runnable callback;
    public CropSettings settings;
    public CropScaler scaler;
    public ToolbarState tileInfo;
}
