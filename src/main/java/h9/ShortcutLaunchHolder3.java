package h9;

import android.content.Context;
import android.util.AttributeSet;
import com.veldedor.widget.OSBasicWidget;

/**
 * The 4x4 member (LauncherKKWidgetHost kind 8020) of the ShortcutLaunchHolder family (8018 2x2, 8019 4x2): a plain
 * card.
 */
public class ShortcutLaunchHolder3 extends OSBasicWidget {

    public ShortcutLaunchHolder3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
