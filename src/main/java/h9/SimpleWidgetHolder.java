package h9;

import android.content.Context;

import com.veldedor.widget.OSBasicWidget;

/**
 * The 4x1 desktop widget of LauncherKKWidgetHost kind 8104: a plain card.
 */
public class SimpleWidgetHolder extends OSBasicWidget {

    public SimpleWidgetHolder(Context context) {
        super(context, null);
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
