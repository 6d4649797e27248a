/*
 * Serves the sidebar's prebuilt page views to its RecyclerView instead of inflating rows. Each
 * position is its own view type, and onCreateViewHolder uses that type as the index into
 * sidebar.widgets, so each page view is wrapped once and never reused for another position.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class WidgetPagerAdapter extends RecyclerView.Adapter {
   public final SidebarWidget sidebar;

   public WidgetPagerAdapter(SidebarWidget sidebar) {
      this.sidebar = sidebar;
   }

   @Override
   public final int getItemCount() {
      return this.sidebar.widgets.size();
   }

   @Override
   public final int getItemViewType(int position) {
      return position;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      View itemView = holder.itemView;
      ViewGroup.LayoutParams current = itemView.getLayoutParams();
      ViewGroup.LayoutParams layoutParams = current;
      if (current == null) {
         // -1 is MATCH_PARENT. The height is applied again on every bind, so a rise in itemHeight
         // followed by notifyDataSetChanged resizes each page.
         layoutParams = new RecyclerView.LayoutParams(-1, this.sidebar.itemHeight);
      }

      layoutParams.height = this.sidebar.itemHeight;
      itemView.setLayoutParams(layoutParams);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, this.sidebar.itemHeight);
      View view = (View)this.sidebar.widgets.get(viewType);
      view.setLayoutParams(layoutParams);
      return new WidgetViewHolder(view);
   }
}
