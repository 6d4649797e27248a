/*
 * Binds a list of ThemeItem objects to grid cards, each showing a thumbnail sized from the screen
 * width, a title and a like counter with a heart icon. For each item, getView reads the stored
 * like count and liked flag through ThemeUtils and pulls a drifted count back to the item's own
 * likeCount. It then hands the card's like views to FavoriteToggleListener, which writes changes
 * back through the same ThemeUtils calls and through this adapter's favorite and favoriteCount
 * fields. clear releases every item and drops the list, after which getCount reports 0.
 */
package app.store.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeUtils;

import app.drawable.PlaceholderDrawable;

import java.util.List;

import model.ThemeItem;

public final class FavoriteAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List items;
    /**
     * When true, thumbnail loads are queued at Glide's LOW priority instead of HIGH.
     */
    public boolean lowQuality;
    public int imageWidth;
    public int imageHeight;
    /**
     * favorite and favoriteCount are scratch fields shared by getView and the click listener, so
     * they hold the values of whichever item was last bound or clicked, not those of any one card.
     */
    public boolean favorite;
    public int favoriteCount;

    /**
     * getView must not run after this, because context, inflater and items are all null
     * afterwards; the items are released before the list is emptied because the loop needs them.
     */
    public final void clear() {
        context = null;
        inflater = null;
        for (ThemeItem item : (List<ThemeItem>) items) {
            item.release();
        }
        items.clear();
        items = null;
    }

    @Override
    public final int getCount() {
        List mItems =items;
        return mItems != null ? mItems.size(): 0;
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View view;
        // A recycled view is taken as it is, on the expectation that it was inflated from
        // list_item_store, so the lookups below find their views.
        if(convertView == null){
            view = inflater.inflate(R.layout.list_item_store, parent, false);
        } else {
            view = convertView;

        }

        ThemeItem item = (ThemeItem) items.get(position);

        TextView themeTitle= view.findViewById(R.id.theme_title);
        ImageView themeThumb = view.findViewById(R.id.theme_thumb);

        // Every card, whether new or recycled, gets the thumbnail size computed in the
        // constructor.
        ViewGroup.LayoutParams params = themeThumb.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        themeThumb.setLayoutParams(params);
        
        themeThumb.setOnClickListener(new GridImageClickListener (this, item, position));
        
        ImageView themeLike = view.findViewById(R.id.lib_theme_like);
        TextView themeLikeCount = view.findViewById(R.id.lib_theme_like_count);
        LinearLayout likeButton = view.findViewById(R.id.lib_theme_like_wrapper);

        // With no previewUrl, the placeholder is shown. An OutOfMemoryError or any other exception
        // while starting the load also falls back to the placeholder, so the rest of the card
        // still binds.
        try {
            if (item.previewUrl != null) {
                Glide.with(context).load(item.previewUrl).placeholder(new PlaceholderDrawable(context)).priority(lowQuality ? Priority.LOW :  Priority.HIGH).into(themeThumb);
            } else {
                themeThumb.setImageDrawable(new PlaceholderDrawable(context));
            }

        } catch (OutOfMemoryError e3) {
            System.gc();
            themeThumb.setImageDrawable(new PlaceholderDrawable(context));
            e3.printStackTrace();
        } catch (Exception e2) {
            themeThumb.setImageDrawable(new PlaceholderDrawable(context));
            e2.printStackTrace();
        }

        themeTitle.setText(item.name);
        favoriteCount = ThemeUtils.getLikeNum(context, item.likeCount, item.name);
        favorite = ThemeUtils.isLiked(context, item.name);
        // Reset the stored count when it is not within one above the item's count
        if (favoriteCount - item.likeCount > 1 || favoriteCount - item.likeCount < 0) {
            // Example: with item.likeCount 10, a stored 11 is kept (the user's own like), while a
            // stored 12 or 9 is replaced by 10 and written back.
            favoriteCount = item.likeCount;
            ThemeUtils.setLikeNum(context, favoriteCount, item.name);
        }
        themeLikeCount.setText(favoriteCount + "");
        // item.liked follows the stored flag, so the item object agrees with the heart that is
        // drawn.
        if (favorite) {
            item.liked = true;
            themeLike.setImageResource(R.drawable.ic_heart_full);
        } else {
            item.liked = false;
            themeLike.setImageResource(R.drawable.ic_heart_stroke);
        }
        
        // The listener receives this card's own count and heart views, so a tap updates them
        // directly without a rebind.
        likeButton.setOnClickListener(new FavoriteToggleListener(this, item, themeLikeCount, themeLike));
        
        view.setTag(item);

        return view;
    }

    /**
     * Leaves every field unset; context, inflater and items must be assigned before the adapter is
     * attached.
     */
    public FavoriteAdapter() {
    }

    /**
     * A theme grid over items: each thumbnail takes an equal share of the screen's width beside the
     * grid's columns (14 units of space around each), at 1.78 times its width in height.
     */
    public FavoriteAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        int columns = context.getResources().getInteger(R.integer.theme_grid_columns);
        float density = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Example: 1080 px wide, density 3, 3 columns gives (1080 - 4*14*3) / 3 = 304 px wide, and
        // (int)(1.78 * 304) = 541 px high.
        this.imageWidth = (int) ((width - (columns + 1) * 14 * density) / columns);
        this.imageHeight = (int) (1.78f * imageWidth);
    }
}
