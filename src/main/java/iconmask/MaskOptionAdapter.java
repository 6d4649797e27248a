/*
 * Binds the options of one pager page into a grid. currentPage is set by MaskPagerAdapter before
 * the adapter is attached, and it offsets every index by currentPage*8; the item count is the
 * number of options left from that offset, capped at 8. Each cell is sized as a square from the
 * screen width, shows its option's drawable and selection state, and gets a click handler tied to
 * that option.
 */
package iconmask;

import app.dispatch.ClickHandler2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.mask.IconMaskOption;

import app.binding.ImageBinding;
import com.veldedor.launcher.R;

public final class MaskOptionAdapter extends RecyclerView.Adapter {

    public final IconMaskLoader section;
    public final Context context;
    public final DisplayMetrics metrics;
    public int currentPage = 0;

    public MaskOptionAdapter(IconMaskLoader section, Context context, DisplayMetrics metrics) {
        this.section = section;
        this.context = context;
        this.metrics = metrics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.icon_mask_layout_item, parent, false);
        MaskOptionHolder holder = new MaskOptionHolder(binding.getRoot());
        holder.iconView = binding.imageView;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaskOptionHolder optionHolder = (MaskOptionHolder) holder;

        // Uses the same width formula as MaskGridItemDecoration so the offsets and cell sizes
        // agree; the live layout params are changed in place.
        int width = (metrics.widthPixels - section.sectionView.getPaddingLeft() - section.sectionView.getPaddingRight()) / 4;
        width = (int) (width * 0.73f);
        ViewGroup.LayoutParams layoutParams = optionHolder.itemView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        IconMaskOption mask = (IconMaskOption) section.options.get(position + currentPage * section.columns * section.rows);
        boolean selected = section.selectedOptions.contains(mask);

        ImageView iv = optionHolder.iconView;
        iv.setSelected(selected);

        // A drawable id of 0 or less leaves the image unset.
        if (mask.drawableId > 0) {
            iv.setImageDrawable(AppCompatResources.getDrawable(context, mask.drawableId));

            // The fixed colour filter applies only when the permission-free resource flag is false
            // and the option is not the default none mask.
            if (!context.getResources().getBoolean(R.bool.icon_mask_without_permission) && !"none".equals(mask.iconMaskName)) {
                iv.setColorFilter(-1973791);
            }
        }

        // position counts within the page, so the first cell of every page loses its background.
        if (position == 0) {
            iv.setBackgroundDrawable(null);
        }

        iv.setTag(mask);
        iv.setOnClickListener(new ClickHandler2(this, mask, 2));
    }

    @Override
    public int getItemCount() {
        // For example, with 10 options page 0 shows min(8, 10) = 8 and page 1 shows min(8, 2) = 2.
        return Math.min(section.columns * section.rows, section.options.size() - (currentPage * section.columns * section.rows));
    }
}
