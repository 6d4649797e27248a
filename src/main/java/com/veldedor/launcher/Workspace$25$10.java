/*
 * Gson type token that keeps the ArrayList<App> type at runtime for parsing JSON lists.
 */
package com.veldedor.launcher;

import com.google.gson.reflect.TypeToken;
import com.veldedor.launcher.hideapps.App;

import java.util.ArrayList;

class Workspace$25$10 extends TypeToken<ArrayList<App>> {
    public Workspace$25$10() {
    }
}
