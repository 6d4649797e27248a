package com.tortadex.rgbLight;

import com.tortadex.JalraRoItem;

/** The edge breath light effect. */
public class BreathLightItem extends JalraRoItem {
    /** The colours the strips step through, one each period, the strip width in pixels and the strip length as a share of the edge height (0.1 to 1). */
    public int[] colors;
    public int stripWidth;
    public float lengthRatio;
    /** The length in ms of one fade in and out, and whether the stored breath light settings replace the item's own colours, width and length. */
    public int period;
    public boolean useSettings;
}
