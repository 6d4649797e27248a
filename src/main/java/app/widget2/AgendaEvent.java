/*
 * Holds one agenda row's title, time text and color, turning the color text into an int once at
 * construction.
 */
package app.widget2;

public final class AgendaEvent {

    public final String title;

    public final String time;

    public final int color;

    public AgendaEvent(String title, String time, String color) {
        this.title = title;
        this.time = time;
        int c;
        try {
            c = Integer.parseInt(color);
        } catch (Exception e) {
            e.printStackTrace();
            c = 0xFFFF2222;
        }
        this.color = c;
    }

}
