package h9;

import android.content.Context;
import android.util.AttributeSet;

import com.veldedor.widget.OSBasicWidget;

import java.util.ArrayList;

/**
 * The 2x2 desktop widget of LauncherKKWidgetHost kind 8021: a card that holds a list of entries and the chosen one.
 */
public class ShortcutSearchHolder extends OSBasicWidget {
    /** The entries the widget offers; LauncherKKWidgetHost (kind 8021) starts it empty. */
    public ArrayList<Object> items = new ArrayList<>();
    /** The position of the chosen entry in items. */
    public int selectedIndex;

    public ShortcutSearchHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
