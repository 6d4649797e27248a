package ui;

/**
 * Marks the screen a TransformSetImageView reports to (WallpaperSetActivity sets itself as the
 * view's transformListener); it declares no callbacks.
 */
public interface TransformListener {
}
