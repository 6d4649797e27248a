/*
 * Cached views of one chat row, and the message type it was built for.
 */
package app.feedback;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChatItemViewHolder {
    public LinearLayout container;
    public TextView titleView;
    public TextView timeView;
    public int type;
}
