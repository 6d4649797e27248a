/*
 * A Handler whose behaviour is fixed by handlerType. Type 0 serves the launcher: it answers
 * message 2015 by sending a fresh unread count back through the launcher's own handler. Type 1
 * serves the settings activity, either setting a preference's icon widget or opening a store app
 * search. Any other type drives the WeightWatcher process display: message 3 refreshes it and
 * reposts itself every 5 seconds, message 1 starts the poll and message 2 stops it.
 */
package com.veldedor.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

final class Launcher$54 extends Handler {
    public final int handlerType;
    final KeyEvent.Callback callback;

    public Launcher$54(KeyEvent.Callback callback, int handlerType) {
        super();
        this.handlerType = handlerType;
        this.callback = callback;
    }

    /**
     * Binding to a given Looper makes handleMessage run on that looper's thread; this constructor
     * always sets type 0.
     */
    public Launcher$54(Launcher callback,Looper looper) {
        super(looper);
        handlerType = 0;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message data) {
        KeyEvent.Callback callback = this.callback;
        switch (handlerType) {
        case 0:
            super.handleMessage(data);
            // 2015: refresh the Gmail unread count
            if (data.what == 2015) {
                ((Launcher)callback).mHandler.removeMessages(2015);
                Message message = ((Launcher)callback).mHandler.obtainMessage(2015);
                message.arg1 = Launcher.getGmailUnreadCount((Launcher)callback);
                ((Launcher)callback).mHandler.sendMessage(message);
            }
            return;
        case 1:
            switch (data.what) {
                case 0:
                    ImageView imageView0 = new ImageView(((LauncherSetting)callback));
                    // Message 0 carries a loaded icon in obj, and its drawable becomes the widget
                    // view of the icon preference.
                    imageView0.setImageDrawable(((iconloader.LoadedIcon)data.obj).drawable);
                    LauncherSetting.getIconPreference(((LauncherSetting)callback)).setWidgetLayout(imageView0);
                    break;
                case 1:
                    Context context = LauncherApplication.getContext();
                    CheckBoxPreference checkBoxPreference1 = LauncherSetting.mMissedCallCount;
                    // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an
                    // activity, starts the search. Without a store app a long toast is shown, and
                    // any other failure is ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://search?q=" + "com.gau.go.launcherex.theme"));
                    intent.setPackage("com.android.vending");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ne){
                        Toast.makeText(LauncherApplication.getContext(),
                                R.string.no_marketapp_exist_msg, Toast.LENGTH_LONG).show();
                    }catch (Exception e) {
                    }
                    break;
            }
            return;
        default:
            switch (data.what) {
            case 1:
                ((WeightWatcher)callback).mHandler.sendEmptyMessage(3);
                return;
            case 2:
                ((WeightWatcher)callback).mHandler.removeMessages(3);
                return;
            case 3:
                int[] processList = WeightWatcher.getMemoryTracker(((WeightWatcher)callback)).getTrackedProcesses();
                boolean needsInit = true;
                WeightWatcher weightWatcher = (WeightWatcher)callback;
                final int childCount = weightWatcher.getChildCount();

                // Views are reused only when the tracked process count equals the child count and
                // every child's pid is still tracked; otherwise initViews rebuilds them. For
                // example, tracked pids {12, 40} with children showing 12 and 40 are updated in
                // place, while a child showing 77 instead of 40 triggers a rebuild.
                if (processList.length == childCount) {
                    needsInit = false;
                    for (int i = 0; i < childCount; i++) {
                        WeightWatcher$ProcessWatcher processWatcher =
                                (WeightWatcher$ProcessWatcher) weightWatcher.getChildAt(i);
                        int pid = processWatcher.mPid;
                        int index = -1;

                        for (int j = 0; j < processList.length; j++) {
                            if (processList[j] == pid) {
                                index = j;
                                break;
                            }
                        }
                        // A missing pid stops the scan at once, and children already updated are
                        // then rebuilt by initViews anyway.
                        if (index < 0) {
                            needsInit = true;
                            break;
                        }
                        processWatcher.update();
                    }
                }
                if (needsInit) {
                    weightWatcher.initViews();
                }
                // Reposting itself keeps the 5 second poll alive until message 2 removes the
                // pending message 3.
                weightWatcher.mHandler.sendEmptyMessageDelayed(3, 5000L);
            }
        }
    }
}
