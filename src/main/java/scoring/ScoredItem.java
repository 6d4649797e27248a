package scoring;

/**
 * An item of the live wallpaper store list with its score; the list's score sort
 * (app.dispatch.SortComparator kind 1) orders items by it, lowest first.
 */
public class ScoredItem {
    public float score;
}
