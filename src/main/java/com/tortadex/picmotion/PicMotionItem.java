package com.tortadex.picmotion;

import com.tortadex.BaseConfigItem;

/** A PicMotion layer of a DIY wallpaper (a picture set in motion); the renderer gives it its own effect. */
public class PicMotionItem extends BaseConfigItem {
}
