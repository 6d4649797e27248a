/*
 * Toggles one theme card's like state when its like button is tapped. It re-reads the stored count
 * and liked flag into the adapter's shared fields, then either votes up or down through
 * ThemeUtils. It stores the count plus or minus one along with the new flag, updates the count
 * text and heart icon it was given, and plays a click animation on the icon.
 */
package app.store.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeUtils;

import model.ThemeItem;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final FavoriteAdapter adapter;
    public final ThemeItem item;
    public final TextView countView;
    public final ImageView iconView;

    public FavoriteToggleListener(FavoriteAdapter adapter, ThemeItem item, TextView countView, ImageView iconView) {
        this.adapter = adapter;
        this.item = item;
        this.countView = countView;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View v) {
        // The values are read fresh on each tap because the adapter's fields hold whatever card
        // was bound last, not necessarily this one.
        adapter.favoriteCount = ThemeUtils.getLikeNum(adapter.context, item.likeCount, item.name);
        adapter.favorite = ThemeUtils.isLiked(adapter.context, item.name);
        // item.likeCount stays the store's count, which the list checks the kept count against when it binds the card
        if (!adapter.favorite) {
            ThemeUtils.voteUp(adapter.context, item);
            // Example: with a stored count of 10 and no like, the text and store become 11 and the
            // flag turns true; a second tap reads 11 and liked, then goes back to 10.
            countView.setText(adapter.favoriteCount + 1 + "");
            ThemeUtils.setLikeNum(adapter.context, adapter.favoriteCount + 1, item.name);
            iconView.setImageResource(R.drawable.ic_heart_full);
            ThemeUtils.setLiked(adapter.context, item.name, true);
            item.liked = true;
        } else {
            ThemeUtils.voteDown(adapter.context, item);
            countView.setText(adapter.favoriteCount - 1 + "");
            ThemeUtils.setLikeNum(adapter.context, adapter.favoriteCount - 1, item.name);
            iconView.setImageResource(R.drawable.ic_heart_stroke);
            ThemeUtils.setLiked(adapter.context, item.name, false);
            item.liked = false;
        }
        iconView.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.world_wallpaper_leftpic_download_click));
    }
}
