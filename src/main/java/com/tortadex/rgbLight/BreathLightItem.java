package com.tortadex.rgbLight;

import com.tortadex.JalraRoItem;

/** The edge breath light effect. */
public class BreathLightItem extends JalraRoItem {
}
