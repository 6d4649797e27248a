package tasks;

import paging.PageLoadListener;

/**
 * Posted once the app picker's pages exist: fills the page after the first, so that the first
 * swipe already shows apps. Later pages are filled as the paged view reaches them.
 */
public class PageSetupTask implements Runnable {
    public final PageLoadListener listener;
    public final int pageCount;
    public final int cellWidth;
    public final int cellHeight;

    public PageSetupTask(PageLoadListener listener, int pageCount, int cellWidth, int cellHeight) {
        this.listener = listener;
        this.pageCount = pageCount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public void run() {
        if (pageCount > 1) {
            listener.loadPage(1);
        }
    }
}
