/*
 * Plain data for one event row; a color of 0 hides its icon.
 */
package app.widget2;

public final class CalendarEvent
{
    public String title;

	public String subtitle;

	public int color;
}
