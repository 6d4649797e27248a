/*
 * Wraps a page view that already exists and holds no state of its own.
 */
package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WidgetViewHolder extends RecyclerView.ViewHolder {
   public WidgetViewHolder(View view) {
      super(view);
   }
}
