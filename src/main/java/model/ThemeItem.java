package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One theme of the store or of the installed themes: the store screens fill it from the catalogue JSON
 * (or from an installed package or theme file) and hand it on as the "theme_data" extra.
 */
public class ThemeItem implements Serializable {
    public String name;
    public String label;
    public String themeName;
    public String packageName;
    public String sourceId;
    public String remoteId;
    public int themeId;
    public String category;
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<String> categoryNames = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();
    public String thumbnailUrl;
    public String previewUrl;
    public String previewPath;
    public ArrayList<String> previewUrls = new ArrayList<>();
    /** The same list as previewUrls: the feed, search and category lists fill it under this name. */
    public ArrayList<String> previews = previewUrls;
    public String zipUrl;
    public double zipSize;
    public String directory;
    public String downloadDir;
    public String themePath;
    public String cachePath;
    public long lastModified;
    public int likeCount;
    public int localLikeCount;
    public int remoteLikeCount;
    public boolean liked;
    public boolean isLiked;
    public boolean isApplied;
    public boolean installed;
    public boolean isFileTheme;
    public boolean isRemote;
    public boolean online;
    public boolean prime;
    public int newHotTag;
    public int index;
    public int position;

    /** Drops the lists it holds once a store list that showed it is torn down. */
    public void release() {
        categories.clear();
        categoryNames.clear();
        tags.clear();
        previewUrls.clear();
        previews.clear();
    }
}
