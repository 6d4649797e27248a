/*
 * Wraps a UserHandle so that equality, hashing and printing follow the handle; user must be set
 * before any of these are called.
 */
package app.launcher;

import android.os.UserHandle;

public final class UserKey {

    public UserHandle user;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof UserKey)) return false;
        else return user.equals(((UserKey) o).user);
    }

    @Override
    public final int hashCode() {
        return user.hashCode();
    }

    @Override
    public final String toString() {
        return user.toString();
    }

}
