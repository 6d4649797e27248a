/*
 * Holds a pager page whose root view is the RecyclerView that MaskPagerAdapter stores in pageView.
 */
package iconmask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageHolder extends RecyclerView.ViewHolder {

    public RecyclerView pageView;

    public PageHolder(View itemView) {
        super(itemView);
    }
}
