/*
 * One gallery entry: a path and whether it is selected.
 */
package app.gallery;

public final class GalleryItem {
    public String path;
    public boolean selected;
}
