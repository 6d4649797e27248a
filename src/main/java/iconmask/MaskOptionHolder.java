/*
 * Holds one option cell's root view and its ImageView, which MaskOptionAdapter assigns right after
 * construction.
 */
package iconmask;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class MaskOptionHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;

    public MaskOptionHolder(View itemView) {
        super(itemView);
    }
}
