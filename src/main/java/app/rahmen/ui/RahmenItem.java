/*
 * Data for one frame row: an icon resource, a shown title, and the name saved on selection.
 */
package app.rahmen.ui;

public final class RahmenItem {

    public int imageResId;
    public String title;
    public String name;
}
