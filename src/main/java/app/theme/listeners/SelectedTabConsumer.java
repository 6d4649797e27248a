/*
 * For each (action, item) pair, shows the item whose action equals selectedAction and sets every
 * other item to GONE. The same choice is stored in the item's visible flag.
 */
package app.theme.listeners;


import java.util.function.BiConsumer;

public final class SelectedTabConsumer implements BiConsumer {
    public final BottomAction selectedAction;

    public SelectedTabConsumer(BottomAction bottomAction) {
        this.selectedAction = bottomAction;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        BottomAction bottomAction = (BottomAction) obj;
        ActionItem actionItem = (ActionItem) obj2;
        boolean z = bottomAction.equals(this.selectedAction);
        actionItem.visible = z;
        actionItem.view.setVisibility(z ? 0 : 8);
    }
}
