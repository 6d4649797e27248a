/*
 * Click listener that picks its action from kind: 0 moves a sidebar module from the available list
 * to the enabled list, 2 chooses an icon mask option, and any kind other than 0, 1 and 2 opens a
 * search hot word. The adapter and target fields are cast to the concrete types each kind expects,
 * so a handler built with a mismatched pair throws ClassCastException on click. Positions are read
 * from the holder at click time, so they stay correct after rows move.
 */
package app.dispatch;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.picker2.WallpaperItemHolder;
import app.widget2.WidgetPagerAdapter;

import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;
import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.tortadex.wallpaper.WallpaperItem;
import com.umeng.analytics.MobclickAgent;

import app.util.BitmapLoader;
import app.customization.settings.PermissionFragment;
import iconmask.IconMaskLoader;
import iconmask.MaskOptionAdapter;
import app.search.HotWordAdapter;
import app.search.HotWordViewHolder;
import com.veldedor.launcher.R;

public final class ClickHandler2 implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object target;
    public final int kind;

    /**
     * Kind 0 expects a SidebarAvailableAdapter with an AvailableItemHolder, kind 2 a
     * MaskOptionAdapter with an IconMaskOption, and the default branch a HotWordAdapter with a
     * HotWordViewHolder.
     */
    public ClickHandler2(RecyclerView.Adapter adapter, Object target, int id) {
        this.kind = id;
        this.adapter = adapter;
        this.target = target;
    }

    public ClickHandler2(WidgetPagerAdapter adapter, WallpaperItemHolder holder, WallpaperItem item) {
        this.kind = 1;
        this.adapter = adapter;
        this.target = holder;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0: {

                int position = ((AvailableItemHolder) target).getAdapterPosition();
                // getAdapterPosition returns a negative value while the row is not bound to a
                // position, and the bounds check drops such clicks.
                if (position >= 0 && position < ((SidebarAvailableAdapter) adapter).activity.unselectedItems.size()) {
                    String item = (String) ((SidebarAvailableAdapter) adapter).activity.unselectedItems.get(position);
                    ((SidebarAvailableAdapter) adapter).activity.selectedItems.add(item);
                    // indexOf finds the first equal key, so with duplicate keys the removed row
                    // and the notified index are the first match rather than the clicked one.
                    int index = ((SidebarAvailableAdapter) adapter).activity.unselectedItems.indexOf(item);
                    ((SidebarAvailableAdapter) adapter).activity.unselectedItems.remove(item);
                    ((SidebarAvailableAdapter) adapter).activity.mostUsedAdapter.notifyDataSetChanged();
                    // The key was just read from the list, so index is normally valid and only one
                    // removal is animated; the full refresh is the fallback.
                    if (index >= 0) {
                        ((SidebarAvailableAdapter) adapter).activity.hiddenAdapter.notifyItemRemoved(index);
                    } else {
                        ((SidebarAvailableAdapter) adapter).activity.hiddenAdapter.notifyDataSetChanged();
                    }

                }

                break;
            }
            case 1: {
                ((WallpaperItemHolder) target).getAbsoluteAdapterPosition();
                ((WidgetPagerAdapter) adapter).host.getContext();
                break;
            }
            case 2: {

                IconMaskOption option = (IconMaskOption) target;
                // Any mask other than none needs an icon back first: the first callback option
                // must exist and have a non-empty backTitle, otherwise a toast is shown and the
                // current selection is left untouched.
                if ( !"none".equals(option.iconMaskName)) {
                    if (((MaskOptionAdapter) adapter).section.callback.options == null || ((MaskOptionAdapter) adapter).section.callback.options.size() == 0
                            || TextUtils.isEmpty(((IconBackOption)((MaskOptionAdapter) adapter).section.callback.options.get(0)).backTitle)) {
                        Toast.makeText(((MaskOptionAdapter) adapter).section.activity, R.string.icon_mask_needs_icon_back, Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // Only one option stays selected: the previous preview view is deselected and the
                // clicked view, which must be an ImageView, becomes the new one.
                if (((MaskOptionAdapter) adapter).section.previewView != null) {
                    ((MaskOptionAdapter) adapter).section.previewView.setSelected(false);
                }

                ((MaskOptionAdapter) adapter).section.selectedOptions.clear();
                ((MaskOptionAdapter) adapter).section.selectedOptions.add(option);
                ((MaskOptionAdapter) adapter).section.previewView = (ImageView) v;
                v.setSelected(true);
                // When the icon_mask_without_permission flag is false, a real mask also opens the
                // icon edit permission sheet, which is handed refreshTask.
                if (!((MaskOptionAdapter) adapter).context.getResources()
                        .getBoolean(R.bool.icon_mask_without_permission)
                        && !"none".equals(option.iconMaskName)) {
                    PermissionFragment.showIconEditSheet(((MaskOptionAdapter) adapter).section.activity.getSupportFragmentManager(), 3, ((MaskOptionAdapter) adapter).section.refreshTask);
                }

                // Every accepted choice schedules a refresh, including none.
                IconMaskLoader.scheduleRefresh(((MaskOptionAdapter) adapter).section);

                break;
            }
            default: {
                int index = ((HotWordViewHolder) target).getAdapterPosition();
                HotWordAdapter holder = (HotWordAdapter) adapter;
                SearchActivity activity = (SearchActivity) holder.callback.target;
                if (index < 0 || index >= activity.hotWords.size()) {
                    break;
                }
                // The stored link is prefixed with the http: scheme before opening, then the click
                // is logged as an analytics event.
                BitmapLoader.openUrl(activity, "http:" + ((HotWordInfo) activity.hotWords.get(index)).titleLink);
                MobclickAgent.onEvent(activity.context, "search_homepage_hotwords");
                break;
            }
        }
    }

}
