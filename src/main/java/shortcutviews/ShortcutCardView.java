package shortcutviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A shortcut card; a click (ClickHandler kind 7) starts launchIntent when one is set. */
public class ShortcutCardView extends FrameLayout {
    public Intent launchIntent;

    public ShortcutCardView(Context context) {
        super(context);
    }

    public ShortcutCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
