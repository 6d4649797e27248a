package com.tortadex.gif;

import com.tortadex.BaseConfigItem;

/** A GIF layer of the editor: the time each of its frames shows, in milliseconds. */
public class GifItem extends BaseConfigItem {
    public int frameDuration;
    /** Each frame's own duration, in milliseconds; the edit box's value sets them all (EditTextWatcher mode 0). */
    public int[] frameDurations;
    /** Whether the frame time is fixed: the effect sheet then keeps its field disabled. */
    public boolean durationLocked;
}
