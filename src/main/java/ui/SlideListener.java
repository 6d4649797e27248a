package ui;

/** Marks the screen a SlideButton moves the wallpaper preview of (WallpaperSetActivity); it declares no callbacks. */
public interface SlideListener {
}
