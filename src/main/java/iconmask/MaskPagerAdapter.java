/*
 * Supplies ViewPager2 pages for the mask picker, each one a RecyclerView grid. Binding a page
 * attaches a fresh MaskOptionAdapter for that page index, replaces the item decoration, and sets a
 * four-column vertical grid. The page count is the option count divided by 8, rounded up.
 */
package iconmask;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class MaskPagerAdapter extends RecyclerView.Adapter {

    public final IconMaskLoader section;
    public final Context context;

    public MaskPagerAdapter(IconMaskLoader section, Context context) {
        this.section = section;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView rv = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.icon_mask_page, parent, false);
        PageHolder holder = new PageHolder(rv);
        holder.pageView = rv;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PageHolder pageHolder = (PageHolder) holder;
        Context context = this.context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        MaskOptionAdapter adapter = new MaskOptionAdapter(section, context, metrics);
        // Set before setAdapter so the first bind already reads the right slice of options.
        adapter.currentPage = position;
        // Recycled page views would otherwise gain one more decoration per bind, and their offsets
        // would stack.
        while (pageHolder.pageView.getItemDecorationCount() > 0) {
            pageHolder.pageView.removeItemDecorationAt(0);
        }
        pageHolder.pageView.addItemDecoration(new MaskGridItemDecoration(this, metrics));
        pageHolder.pageView.setAdapter(adapter);
        // Orientation 1 is RecyclerView.VERTICAL; the span comes from section.columns.
        pageHolder.pageView.setLayoutManager(new GridLayoutManager(context, section.columns, 1, false));
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the dot count in IconMaskLoader.createSectionView.
        int count = section.options.size() / (section.columns * section.rows);
        if (section.options.size() % (section.columns * section.rows) > 0) {
            count++;
        }
        return count;
    }
}
