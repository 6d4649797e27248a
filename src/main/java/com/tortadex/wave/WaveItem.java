package com.tortadex.wave;

import com.tortadex.BaseConfigItem;

/** A wave layer of a DIY wallpaper; the renderer gives it the wave effect. */
public class WaveItem extends BaseConfigItem {
}
