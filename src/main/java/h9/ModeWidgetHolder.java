package h9;

import com.veldedor.launcher.Launcher;
import com.veldedor.widget.OSBasicWidget;

/**
 * The 4x2 desktop widget of LauncherKKWidgetHost kind 8030, built on the launcher with its desktop id: a plain card.
 */
public class ModeWidgetHolder extends OSBasicWidget {

    public ModeWidgetHolder(Launcher launcher, int widgetId) {
        super(launcher, null);
        this.widgetId = widgetId;
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
