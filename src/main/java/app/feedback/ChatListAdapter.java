/*
 * Adapter that shows a list of WallpaperRecord chat messages. getView builds or reuses a row per
 * record: the right-hand layout for type 0 and the left-hand layout for any other type. It fills
 * in the content and time, and type 1 rows also get read or unread colours and background. The
 * caller sets inflater, items and context directly.
 */
package app.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wallpaper.model.WallpaperRecord;
import com.veldedor.launcher.R;

public final class ChatListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to WallpaperRecord in getView, so any other element type
     * fails there with ClassCastException.
     */
    public List items;
    public Context context;

    @Override
    public final Object getItem(final int n) {
        return null;
    }

    @Override
    public final long getItemId(final int n) {
        return 0L;
    }

    @Override
    public final int getCount() {
        // A null list gives a count of zero, so the list view asks for no rows.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final ChatItemViewHolder holder;
        // a recycled view is reused only if it was inflated for the same message type
        if (convertView == null || ((ChatItemViewHolder)convertView.getTag()).type != ((WallpaperRecord) this.items.get(position)).type) {
            holder = new ChatItemViewHolder();
            if (((WallpaperRecord) this.items.get(position)).type == 0) {
                holder.type = ((WallpaperRecord) this.items.get(position)).type;
                // With a null root the layout is inflated unattached, and the list view attaches
                // the returned row itself.
                convertView = this.inflater.inflate(R.layout.item_chat_right, null);
            } else {
                holder.type = ((WallpaperRecord) this.items.get(position)).type;
                convertView = this.inflater.inflate(R.layout.item_chat_left, null);
            }
            holder.titleView = (TextView)convertView.findViewById(R.id.title_view_6);
            holder.timeView = (TextView)convertView.findViewById(R.id.time_view);
            holder.container = (LinearLayout)convertView.findViewById(R.id.container_2);
            // The tag lets a later call for a row of the same type skip inflating and the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder)convertView.getTag();
        }
        holder.titleView.setText(((WallpaperRecord) this.items.get(position)).content);
        holder.timeView.setText(((WallpaperRecord) this.items.get(position)).time);
        // Type 0 rows keep their layout colours. A recycled row only ever holds its own type, so
        // type 1 colours never carry over to them.
        if (((WallpaperRecord) this.items.get(position)).type == 1) {
            if (!((WallpaperRecord) this.items.get(position)).read) {
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.chat_text_unread));
                holder.timeView.setTextColor(this.context.getResources().getColor(R.color.chat_text_unread));
                holder.container.setBackground(this.context.getResources().getDrawable(R.drawable.bg_chat_unread));
            } else {
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.chat_text_read));
                holder.timeView.setTextColor(this.context.getResources().getColor(R.color.chat_text_read));
                holder.container.setBackground(this.context.getResources().getDrawable(R.drawable.bg_chat_read));
            }
        }
        return convertView;
    }
}
