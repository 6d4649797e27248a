package com.tortadex.video;

import com.tortadex.BaseConfigItem;

/** A video-fragment layer of a DIY wallpaper; the renderer gives it the video effect. */
public class VideoFragmentItem extends BaseConfigItem {
}
