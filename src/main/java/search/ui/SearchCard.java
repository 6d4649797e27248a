/*
 * Plain mutable record of one card: the keyword used for ordering, its selection flag and the
 * title it shows.
 */
package search.ui;

public final class SearchCard
{
    public String keyword;
    public boolean selected;
    public String title;
}
