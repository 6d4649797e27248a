/*
 * Drives ChatListAdapter as a ListView would, calling getView with and without a recycled row, and
 * checks the row's text, text colour and bubble colour against the item's type and read flag. The
 * adapter's context, inflater and item list are set as fields before the first call, since the
 * test builds it with no arguments.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldedor.launcher.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallpaper.model.WallpaperRecord;

@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {

    /**
     * Every record gets the same content and time, so rows differ only by type and read flag.
     */
    private static WallpaperRecord record(final int type, final boolean read) {
        final WallpaperRecord r = new WallpaperRecord();
        r.type = type;
        r.read = read;
        r.content = "hello";
        r.time = "2026-12-12 20:00:00";
        return r;
    }

    // A reply (type 1) shows unread until read, in the same recycled row; a row of the user's own
    // message (type 0) is not reused for a reply.
    @Test
    public void replyRowsFollowTheirReadStateAndRowsAreReusedOnlyForTheSameType() {
        final Context context = RuntimeEnvironment.getApplication();
        final ChatListAdapter adapter = new ChatListAdapter();
        adapter.context = context;
        adapter.inflater = LayoutInflater.from(context);
        adapter.items = new ArrayList<>();
        final WallpaperRecord reply = record(1, false);
        adapter.items.add(reply);

        // With no recycled row and no parent, the adapter has to inflate a new row.
        final View row = adapter.getView(0, null, null);
        final TextView title = row.findViewById(R.id.title_view_6);
        assertEquals("hello", title.getText().toString());
        assertEquals(context.getColor(R.color.chat_text_unread), title.getCurrentTextColor());

        reply.read = true;
        // Handing the row back for an item of the same type must return that very instance, and
        // the title view found earlier must now show the read colour, so the adapter restyles the
        // row in place.
        assertSame(row, adapter.getView(0, row, null));
        assertEquals(context.getColor(R.color.chat_text_read), title.getCurrentTextColor());
        // and the read bubble, grey where the unread one is blue
        assertEquals(0xFFE0E0E0, ((android.graphics.drawable.GradientDrawable) row.findViewById(R.id.container_2).getBackground())
                .getColor().getDefaultColor());

        // A type 0 record offered the type 1 row must get a freshly built view.
        adapter.items.set(0, record(0, true));
        assertNotSame(row, adapter.getView(0, row, null));
    }
}
