/*
 * Empty Activity subclass that adds no members, so it behaves as a plain Activity.
 */
package com.veldedor.launcher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity{
}
