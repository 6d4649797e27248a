/*
 * Runnable for one MainActivity that hands the text of the activity's chatJson to f.D, together
 * with the result of f.n for the activity and product name and the name CHATDATA.txt. It then
 * drops the activity's reference to that JSON. run is synchronized on the task, so threads sharing
 * one instance take turns.
 */
package app.feedback;

import com.example.feedback_client.MainActivity;

// 写入文件
public final class ChatDataFlushTask implements Runnable {
    public final MainActivity activity;

    public ChatDataFlushTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void run() {
        final String productName = MainActivity.productName;
        com.bumptech.glide.f.D(
                this.activity.chatJson.toString(),
                com.bumptech.glide.f.n(
                        this.activity,
                        MainActivity.productName),
                "CHATDATA.txt");
        final MainActivity activity = this.activity;
        // The JSON is released only after f.D has returned.
        if (activity.chatJson != null) {
            activity.chatJson = null;
        }
    }
}
