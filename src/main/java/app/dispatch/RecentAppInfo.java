/*
 * Plain data record for a recent app: its title, icon URI, component name and position.
 */
package app.dispatch;

public final class RecentAppInfo {
    public String title;
    public String iconUri;
    public String componentName;
    public int position;

}
