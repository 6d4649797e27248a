package com.tortadex.gif;

/** A GIF layer of the editor: the time each of its frames shows, in milliseconds. */
public class GifItem {
    public int frameDuration;
    /** Each frame's own duration, in milliseconds; the edit box's value sets them all (EditTextWatcher mode 0). */
    public int[] frameDurations;
}
