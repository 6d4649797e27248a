package feed;

import java.util.ArrayList;

/** Hears a wallpaper feed's items: the first page, then each further page, each with its extra items (may be null). */
public interface FeedLoadListener {
    void onFeedLoaded(ArrayList<?> items, ArrayList<?> extraItems);

    void onMoreLoaded(ArrayList<?> items, ArrayList<?> extraItems);
}
