/*
 * Forwards each active media session change, with its controller list, to
 * ComposeWidgetView.handleActiveSessions for the captured widget view.
 */
package app.widget;

import android.media.session.MediaSessionManager;

import com.veldedor.launcher.widget.ComposeWidgetView;

import java.util.List;

public final class ActiveSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final ComposeWidgetView widgetView;

    public ActiveSessionsListener(ComposeWidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public final void onActiveSessionsChanged(List controllers) {
        ComposeWidgetView.handleActiveSessions(widgetView, controllers);
    }
}
