package selection;

import entries.SelectionItem;

/**
 * A list that lets the user pick one of its items: its callback is told which one was picked
 * (ActionClickListener2 kind 2, the item's click).
 */
public interface SelectionHost {
    Callback getCallback();

    /** Told the item the user picked. */
    interface Callback {
        void onItemSelected(SelectionItem item);
    }
}
