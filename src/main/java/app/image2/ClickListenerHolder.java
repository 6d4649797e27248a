/*
 * Themed dialog that holds a positive and a negative click listener in public fields for callers
 * to set and read.
 */
package app.image2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class ClickListenerHolder extends Dialog
{
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public ClickListenerHolder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
