package com.tortadex;

/**
 * The background layer of a DIY wallpaper: the renderer gives it its own effect, and a picked photo
 * replaces it in the editor's item list.
 */
public class BackgroundItem extends BaseConfigItem {
}
