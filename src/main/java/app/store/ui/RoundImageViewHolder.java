/*
 * Row holder for a rounded preview image.
 */
package app.store.ui;


import com.veldedor.launcher.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.views.RoundImageView;

public final class RoundImageViewHolder extends RecyclerView.ViewHolder {

  public final RoundImageView image;

  public RoundImageViewHolder(View itemView) {
    super(itemView);
    // The RoundImageView is looked up once here, so binding code reuses the field instead of
    // searching the view tree.
    image = itemView.findViewById(R.id.iv_round);
    ImageView cover = itemView.findViewById(R.id.iv_cover);
  }
}
