package listeners;

/** Told when a paged view starts moving between pages and when it comes to rest on one. */
public interface PageStateListener {
    void onPageBeginMoving();

    void onPageEndMoving();
}
