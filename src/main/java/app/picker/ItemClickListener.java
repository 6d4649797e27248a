package app.picker;

import android.view.View;

import search.ui.CardAdapter;
import search.ui.SearchCard;

/**
 * A tap on a list item's control. Mode 2: the show/hide icon of a search card, which flips whether
 * the card is shown and redraws its row.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    public final int mode;
    public final Object holder;

    public ItemClickListener(Object target, Object item, int mode, Object holder) {
        this.target = target;
        this.item = item;
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (mode == 2) {
            SearchCard card = (SearchCard) item;
            card.selected = !card.selected;
            CardAdapter adapter = (CardAdapter) target;
            adapter.notifyItemChanged(adapter.manager.cards.indexOf(card));
        }
    }
}
