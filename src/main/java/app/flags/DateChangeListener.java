/*
 * Implemented by objects that TimeChangeRegistry keeps and notifies of clock broadcasts.
 */
package app.flags;

public interface DateChangeListener {
    void onDateChange();

    void onTimeChange();

    void onTimeTick();

    void removeSecondUpdate();
}
