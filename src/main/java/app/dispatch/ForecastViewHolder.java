/*
 * Caches the four views of one forecast row; ForecastAdapter assigns these fields right after
 * constructing the holder.
 */
package app.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ForecastViewHolder extends RecyclerView.ViewHolder {
   public ImageView iconView;
   public TextView highText;
   public TextView lowText;
   public TextView dayText;

   public ForecastViewHolder(View view) {
      super(view);
   }
}
