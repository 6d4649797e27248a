/*
 * A plain holder for one app's grouped notifications, its package name and a post time.
 */
package app.notifications.ui;

import java.util.ArrayList;

public final class GroupItem {
    public ArrayList notifications;
    public String packageName;
    public long postTime;
}
