package com.gallery.imageselector.entry;

import android.net.Uri;

/** One picture of the gallery picker: its file path, content uri, name and when it was added. */
public class Image {
    public final String path;
    /** MediaStore DATE_ADDED, in seconds. */
    public final long time;
    public final String name;
    /** The kind of media the row came from; the gif query passes 1. */
    public final long type;
    public final Uri uri;

    public Image(String path, long time, String name, long type, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.type = type;
        this.uri = uri;
    }
}
