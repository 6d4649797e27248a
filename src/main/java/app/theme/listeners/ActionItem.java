/*
 * Base for a bottom-bar action item. The constructor inflates the subclass's layout, lets bindView
 * wire it, makes it focusable and starts it hidden. Subclasses supply getLayoutResId and bindView,
 * and onShown is an optional hook.
 */
package app.theme.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ActionItem {
    public View view;
    public boolean visible;

    public ActionItem(Context context) {
        // These calls run inside the base constructor, so subclass fields are still unassigned
        // when they execute.
        View inflated = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        bindView(inflated);
        inflated.setFocusable(true);
        this.view = inflated;
        this.visible = false;
        inflated.setVisibility(View.GONE);
    }

    public abstract void bindView(View view);

    public abstract int getLayoutResId();

    public void onShown() {
    }
}
