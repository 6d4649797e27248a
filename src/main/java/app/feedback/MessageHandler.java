/*
 * Handler that updates MainActivity's feedback screen from worker messages: 100 after a successful
 * send, 200 after a failed one, 300 once history is loaded, 400 with fetched replies. Each case
 * changes the activity's views or messages list on the handler's thread, and the list cases notify
 * the adapter so it redraws. Case 300 also registers this handler and starts GetFeedBackService,
 * so the service starts only after the history is in the list.
 */
package app.feedback;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.BitmapLoader;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import wallpaper.model.WallpaperRecord;
import com.veldedor.launcher.R;

/**
 * Mode 0 serves MainActivity on the constructing thread's looper. Mode 1 served the theme store's
 * tag filter screen (NewThemeTabActivity), which exists nowhere and nothing creates: its arm is empty.
 */
public final class MessageHandler extends Handler {

    /**
     * 0 or 1, fixed by which constructor is used.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public MessageHandler(final MainActivity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    /**
     * Binds to the given looper instead of the current thread's.
     */
    public MessageHandler(final AppCompatActivity activity, final Looper looper) {
        super(looper);
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (this.mode) {
            case 0:
                switch (msg.what) {
                // feedback sent
                case 100: {
                    final MainActivity activity = (MainActivity)this.activity;
                    activity.loadingDialog.cancel();
                    activity.typeGroup.clearCheck();
                    BitmapLoader.makeToast(activity, Toast.LENGTH_SHORT, activity.getResources().getString(R.string.feedback_send_success)).show();
                    // The pattern gives a four-digit year, month and day, then 24-hour time to the
                    // second, in the device's default time zone.
                    final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    activity.lastMessage = new WallpaperRecord();
                    activity.lastMessage.time = dateFormat.format(new Date());
                    activity.lastMessage.content = activity.content;
                    // Type 0 with read set makes the adapter draw this as the user's own message
                    // in the right-hand layout, with its colours left unchanged.
                    activity.lastMessage.type = 0;
                    activity.lastMessage.read = true;
                    // Index 0 puts the sent message at the head of the list, ahead of older
                    // entries.
                    activity.messages.add(0, activity.lastMessage);
                    // An empty string replaces the saved draft, and commit writes it synchronously
                    // before the input field is cleared.
                    activity.editor.putString("content_cache", "");
                    activity.editor.commit();
                    activity.contentInput.setText("");
                    // The type chooser goes back to its prompt and is hidden, and the content
                    // panel is shown, ready for the next message.
                    activity.typeTitle.setText(activity.getResources().getString(R.string.feedback_choose_type));
                    activity.typePanel.setVisibility(View.GONE);
                    activity.contentPanel.setVisibility(View.VISIBLE);
                    activity.typeSelector.setClickable(true);
                    activity.adapter.notifyDataSetChanged();
                    break;
                }
                // sending failed: keep the text for the next attempt
                case 200: {
                    final MainActivity activity2 = (MainActivity)this.activity;
                    activity2.loadingDialog.cancel();
                    BitmapLoader.makeToast(activity2, Toast.LENGTH_SHORT, activity2.getResources().getString(R.string.feedback_send_failed)).show();
                    activity2.editor.putString("content_cache", activity2.content);
                    activity2.editor.commit();
                    break;
                }
                // chat history loaded
                case 300: {
                    final MainActivity activity3 = (MainActivity)this.activity;
                    // Null or empty history leaves the list unchanged, but the list is still
                    // refreshed and the service still started.
                    if (activity3.chatData != null && !activity3.chatData.equals("")) {
                        activity3.messages.addAll(com.bumptech.glide.e_2.E(activity3.chatData));
                    }
                    activity3.adapter.notifyDataSetChanged();
                    // From now on the replies the poll service fetches join the list (400).
                    MainActivity.chatHandler = this;
                    activity3.startService(new Intent(activity3, GetFeedBackService.class));
                    break;
                }
                // replies fetched by GetFeedBackService (msg.obj, its replyData), newest first as
                // ChatDataSyncTask puts them in CHATDATA.txt
                case 400: {
                    final MainActivity activity4 = (MainActivity)this.activity;
                    activity4.messages.addAll(0, com.bumptech.glide.e_2.F((String) msg.obj));
                    activity4.adapter.notifyDataSetChanged();
                    break;
                }
                }
                // Every mode 0 message, including unknown codes, ends by passing to Handler's own
                // handleMessage.
                super.handleMessage(msg);
                return;
            case 1:
                break;
        }
    }
}
