/*
 * Represents one LatestAdapter row: a titled header when header is true, and otherwise a row of
 * child wallpapers.
 */
package app.store.ui;

import java.util.ArrayList;

public final class LatestSection {
    public String title;
    public ArrayList children;
    public boolean header;
    public boolean expanded;

    public LatestSection() {
        expanded = false;
    }
}
