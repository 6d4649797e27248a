package apps;

import java.util.ArrayList;

/** An application that lists the launchable apps (each an app.shortcut.ControlAppInfo). */
public interface AllAppsProvider {
    ArrayList getAllApps();
}
