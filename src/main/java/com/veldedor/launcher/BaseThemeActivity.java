package com.veldedor.launcher;

import android.app.Activity;

/**
 * The platform-themed base of the launcher's plain settings screens (the notification toolbar's
 * app picker): they use the framework action bar (getActionBar) rather than AppCompat's.
 */
public class BaseThemeActivity extends Activity {
}
