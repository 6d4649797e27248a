package com.tortadex.rgbLight;

import com.tortadex.JalraRoItem;

/** The edge RGB light (marquee border) effect. */
public class RGBLightItem extends JalraRoItem {
}
