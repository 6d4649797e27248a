package com.tortadex.parallax;

import com.tortadex.BaseConfigItem;

/** A parallax layer of a DIY wallpaper; the renderer gives it the parallax effect, offset with the home pages. */
public class ParallaxItem extends BaseConfigItem {
}
