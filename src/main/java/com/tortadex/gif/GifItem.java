package com.tortadex.gif;

/** A GIF layer of the editor: the time each of its frames shows, in milliseconds. */
public class GifItem {
    public int frameDuration;
}
