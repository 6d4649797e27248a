/*
 * Gson TypeToken subclass preserving the generic type ArrayList<App> for JSON deserialization.
 */
package com.veldedor.launcher;

import com.google.gson.reflect.TypeToken;
import com.veldedor.launcher.hideapps.App;

import java.util.ArrayList;

class Workspace$25$2 extends TypeToken<ArrayList<App>> {
    public Workspace$25$2() {
    }
}
