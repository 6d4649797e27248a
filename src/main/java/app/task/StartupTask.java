/*
 * Runnable for small startup and service jobs chosen by kind: queuing a dispatch task with the
 * application, re-registering the badge listener service's callback, or sending a media play key
 * through that service.
 */
package app.task;

import android.app.Application;
import android.view.KeyEvent;

import ads.AdEventType;
import app.dispatch.DispatchRunnable3;
import app.flags.TaskExecutor;
import info.InfoCache;

import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;
import com.veldedor.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public final class StartupTask implements Runnable
{
    public final int kind;

    public StartupTask(final int toKind)
    {
        this.kind = toKind;
    }

    @Override
    public void run()
    {
        switch (this.kind)
        {
            case 0:
                int id = SlidingMenu.mode;
                break;
            case 1:
                Application application = AdEventType.application;
                ArrayList array = InfoCache.items;
                // The dispatch task is queued on TaskExecutor rather than run on this thread.
                TaskExecutor.execute(new DispatchRunnable3(application, 10));
                break;
            case 2:
                try
                {
                    // Re-registration happens only while the service instance exists, and any
                    // exception from it is swallowed.
                    if (ShowBadgeListenerService.myService != null)
                    {
                        ShowBadgeListenerService.registerCallbackAgain();
                    }
                }catch (Exception e){}
                break;
            default:
                // Expects myService to be set, since this path uses it without a null check.
                ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
                break;
        }
    }
}
