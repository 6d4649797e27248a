/*
 * Records one launcher app as a flattened component string plus a user number, stored by Gson
 * under the keys "cn" and "user", and matches that record against AppInfo and ShortcutInfo items.
 * The AppInfo constructor and both equal methods derive the user number the same way, from the
 * user's hashCode with 0 for no user. As a result, a saved entry matches only items with the same
 * component and user.
 */
package com.veldedor.launcher.hideapps;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.ShortcutInfo;
import com.veldedor.launcher.compat.UserHandleCompat;

@Keep
public class App {
    @SerializedName("cn")
    private String componentName;
    @SerializedName("user")
    private int userHandle;

    /**
     * No-argument constructor lets Gson create an instance before filling both fields.
     */
    public App() {
    }

    public boolean equal(AppInfo item) {
        if (item == null) return false;
        ComponentName itemComponentName = item.componentName;
        UserHandleCompat itemUserHandle = item.user;
        // A match needs a non-null component whose flattened string equals the stored one, so an
        // entry with a null stored name never matches.
        return itemComponentName != null && TextUtils.equals(itemComponentName.flattenToString(), getComponentName())
                && (itemUserHandle != null ? itemUserHandle.hashCode() : 0) == getUserHandle();
    }

    /**
     * When the item has no component, componentName stays null, and then getPackageName and
     * getClassName return "".
     */
    public App(AppInfo item) {
        ComponentName itemComponentName = item.componentName;
        UserHandleCompat itemUserHandle = item.user;
        if (itemComponentName != null) {
            this.componentName = itemComponentName.flattenToString();
        }
        this.userHandle = itemUserHandle != null ? itemUserHandle.hashCode() : 0;
    }

    public boolean equal(ShortcutInfo info) {
        if (info == null) return false;
        Intent intent = info.intent;
        if (intent == null) return false;
        ComponentName componentName = intent.getComponent();
        UserHandleCompat user = info.user;
        return componentName != null && TextUtils.equals(componentName.flattenToString(), getComponentName())
                && (user != null ? user.hashCode() : 0) == getUserHandle();
    }

    public String getClassName() {
        // Null or empty names return "" without parsing, and so do strings unflattenFromString
        // rejects. For example, "com.a/.Main" gives class "com.a.Main".
        if (TextUtils.isEmpty(componentName)) return "";
        ComponentName componentName = ComponentName.unflattenFromString(this.componentName);
        return componentName != null ? componentName.getClassName() : "";
    }

    public String getComponentName() {
        return componentName;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(componentName)) return "";
        ComponentName componentName = ComponentName.unflattenFromString(this.componentName);
        return componentName != null ? componentName.getPackageName() : "";
    }

    public int getUserHandle() {
        return userHandle;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setUserHandle(int userHandle) {
        this.userHandle = userHandle;
    }
}
