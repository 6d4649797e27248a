/*
 * Toggles one theme card's like state for an adapter reached through GridFavoriteAdapterHolder and
 * its activity. It re-reads the stored count and flag, votes up or down through ThemeUtils, stores
 * the new count and flag, and updates the given count text and heart icon. It also writes the new
 * count into item.likeCount and logs "theme_click_favorite" through MobclickThemeReceiver, but
 * only when a like is added.
 */
package app.store.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.MobclickThemeReceiver;

import model.ThemeItem;

public final class GridFavoriteClickListener implements View.OnClickListener {
    public final GridFavoriteAdapterHolder adapter;
    public final ThemeItem item;
    public final TextView countView;
    public final ImageView iconView;

    public GridFavoriteClickListener(GridFavoriteAdapterHolder adapter, ThemeItem item, TextView countView, ImageView iconView) {
        this.adapter = adapter;
        this.item = item;
        this.countView = countView;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View v) {
        // The values are read fresh because the holder's favorite fields are shared and may belong
        // to another card.
        adapter.favoriteCount = ThemeUtils.getLikeNum(adapter.activity, item.likeCount, item.name);
        adapter.favorite = ThemeUtils.isLiked(adapter.activity, item.name);
        if (!adapter.favorite) {
            ThemeUtils.voteUp(adapter.activity, item);
            countView.setText(adapter.favoriteCount + 1 + "");
            ThemeUtils.setLikeNum(adapter.activity, adapter.favoriteCount + 1, item.name);
            // item.likeCount takes the new count here, so the item and the stored value agree
            // after the tap; with 10 stored and no like, both become 11.
            item.likeCount = adapter.favoriteCount + 1;
            iconView.setImageResource(R.drawable.ic_heart_full);
            ThemeUtils.setLiked(adapter.activity, item.name, true);
            item.liked = true;
            MobclickThemeReceiver.logEvent(adapter.activity, "theme_click_favorite");
        } else {
            ThemeUtils.voteDown(adapter.activity, item);
            countView.setText(adapter.favoriteCount - 1 + "");
            ThemeUtils.setLikeNum(adapter.activity, adapter.favoriteCount - 1, item.name);
            item.likeCount = adapter.favoriteCount - 1;
            iconView.setImageResource(R.drawable.ic_heart_stroke);
            ThemeUtils.setLiked(adapter.activity, item.name, false);
            item.liked = false;
        }
        iconView.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.world_wallpaper_leftpic_download_click));
    }
}
