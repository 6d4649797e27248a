/*
 * Keys an app by its component and user. Equality uses both fields, and the hash is fixed at
 * construction. A parcel holds the component followed by the user's platform handle, and the
 * parcel constructor reads them back in that order.
 */
package com.midelor.compat;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import com.veldedor.launcher.compat.UserHandleCompat;

/** An app as the launcher keys it: its component and the user it belongs to. */
public class ComponentKey implements Parcelable {
    public final ComponentName componentName;
    public final UserHandleCompat user;
    private final int hash;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
        // The hash is computed only once, which stays consistent with equals because both fields
        // are final. Null fields are allowed.
        this.hash = java.util.Arrays.hashCode(new Object[]{componentName, user});
    }

    public ComponentKey(Parcel in) {
        this(ComponentName.readFromParcel(in),
                UserHandleCompat.fromUser((UserHandle) in.readParcelable(UserHandle.class.getClassLoader())));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return java.util.Objects.equals(componentName, other.componentName) && java.util.Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        // Null fields print as empty text, so a null user gives "pkg/pkg.Cls#".
        return (componentName == null ? "" : componentName.flattenToString()) + "#" + (user == null ? "" : user.getUser());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parcel constructor: the component goes first, then the handle,
        // which is written as null when the user is null.
        ComponentName.writeToParcel(componentName, dest);
        dest.writeParcelable(user == null ? null : user.getUser(), flags);
    }

    public static final Creator<ComponentKey> CREATOR = new parcel.MixedModelCreator(6);
}
