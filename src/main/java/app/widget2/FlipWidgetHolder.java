package app.widget2;

import android.content.Context;
import android.util.AttributeSet;
import com.veldedor.widget.OSBasicWidget;

/**
 * The 2x2 desktop widget of LauncherKKWidgetHost kind 8100 (the first entry of the widget list on this flavour): a
 * plain card; the first commit holds no more of it.
 */
public class FlipWidgetHolder extends OSBasicWidget {

    public FlipWidgetHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
