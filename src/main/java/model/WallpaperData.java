package model;

import java.io.Serializable;

/**
 * One wallpaper of the store's wallpaper catalogue: its name, full-size and thumbnail URLs and category,
 * as the wallpaper tabs list it and the set-wallpaper screens download it.
 */
public class WallpaperData implements Serializable {
    public String name;
    public String url;
    public String thumbUrl;
    public String category;
    public int categoryId;
    public boolean visible;
    public boolean isPrime;
    /** Offered among the toolbox's suggested wallpapers (SuggestionLoader). */
    public boolean recommended;
    /** Its like count as the feed shows it, and whether this user has it among the favourites (re-read on each bind). */
    public int likeNum;
    public boolean liked;
    /** Its catalogue tags: the detail page adds related wallpapers that share one. */
    public java.util.ArrayList<String> tags = new java.util.ArrayList<>();

    /** Drops its picture addresses once a store list that showed it is torn down. */
    public void release() {
        url = null;
        thumbUrl = null;
    }
}
