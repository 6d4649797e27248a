/*
 * Static slots for an app-wide Context and a shared untyped list.
 */
package app.flags;

import android.content.Context;

import java.util.ArrayList;

public abstract class AppContextHolder {
    public static Context appContext;
    public static final ArrayList registry = new ArrayList();
}
