package com.tortadex.gif;

import com.tortadex.BaseConfigItem;

/** A GIF layer of the editor: the time each of its frames shows, in milliseconds. */
public class GifItem extends BaseConfigItem {
    public int frameDuration;
    /** The time of each frame, and whether the frame time is fixed (the sheet then keeps its field disabled). */
    public int[] frameDurations;
    public boolean durationLocked;
}
