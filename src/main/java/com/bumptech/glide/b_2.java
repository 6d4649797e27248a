package com.bumptech.glide;

/**
 * The app's own callback that R8 moved into Glide's package (app.task.CallbackAdapter implements it):
 * the wallpaper preview's "open the editor" step, which opens it only once the reward ad was watched,
 * and a step that does nothing.
 */
public interface b_2 {
    void openEditor();

    void noop();
}
