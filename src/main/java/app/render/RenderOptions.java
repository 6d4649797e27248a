package app.render;

/** Told on the main thread when a wallpaper crop task has ended, and whether it set the wallpaper. */
public interface RenderOptions {
    void onCropEnd(boolean success);
}
