/*
 * One-shot layout listener that sets a CardView's corner radius from the card's measured width,
 * using StorageMigrator.getCornerRadius, and then unregisters itself from the target view. The
 * mode picks where the card comes from: mode 0 looks for a CardView wrapping the owner's preview
 * view, and any other mode uses the owner's cardView field.
 */
package app.customization.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.iconrender.StorageMigrator;

public final class CardRadiusListener implements View.OnLayoutChangeListener {
    public final ThemeController owner;
    public final int mode;
    public final View target;
    public final Activity activity;

    public CardRadiusListener(ThemeController themeController, FragmentActivity activity, View view, int i) {

        this.mode = i;
        this.owner = themeController;
        this.activity = activity;
        this.target = view;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Mode 0 requires the owner to be an ExecutorHost and any other mode a
        // GridImageClickListener, or the cast throws.
        switch (mode) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) ((ExecutorHost) owner).previewView.getParent();
                // The card may be the preview's parent or its grandparent; if neither is a
                // CardView, no radius is set but the listener is still removed.
                viewGroup = !(viewGroup instanceof CardView) ? (ViewGroup) viewGroup.getParent() : viewGroup;
                if (viewGroup instanceof CardView) {
                    ((CardView) viewGroup).setRadius(StorageMigrator.getCornerRadius(activity, viewGroup.getMeasuredWidth()));
                }
                // Removing the listener here means the radius is computed only on the first layout
                // pass after registration.
                target.removeOnLayoutChangeListener(this);
                return;
            default:
                CardView cardView = ((GridImageClickListener) owner).cardView;
                cardView.setRadius(StorageMigrator.getCornerRadius(activity, cardView.getMeasuredWidth()));
                target.removeOnLayoutChangeListener(this);
        }
    }
}
