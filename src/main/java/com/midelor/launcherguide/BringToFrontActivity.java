package com.midelor.launcherguide;

import android.app.Activity;

/**
 * An empty screen that is opened only to bring the launcher's task to the front; the guide's
 * router (DispatchRunnable2 kind 15) finishes it again.
 */
public class BringToFrontActivity extends Activity {
}
