/*
 * Wraps a platform UserHandle. Equality and hashing follow the wrapped handle, so two wrappers of
 * one user are equal and work as map keys.
 */
package com.veldedor.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/** The user an item belongs to; this launcher shows the current user's apps. */
public class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    /**
     * A fresh wrapper on each call.
     */
    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return mUser;
    }

    @Override
    public boolean equals(Object other) {
        // Equality must not rest on identity, since wrappers are made anew each time.
        return other instanceof UserHandleCompat && mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }

    public static UserHandleCompat fromUser(UserHandle user) {
        // A null handle gives null rather than a wrapper.
        return user == null ? null : new UserHandleCompat(user);
    }
}
