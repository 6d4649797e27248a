package paging;

/** Told by a paged view when a page comes into view, so its content can be filled on demand. */
public interface PageLoadListener {
    void loadPage(int page);
}
