/*
 * Runnable whose run does nothing, usable wherever a task is required.
 */
package app.notifications.ui;

public final class NoOpRunnable implements Runnable {
   public final void run() {
   }
}
