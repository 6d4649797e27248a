/*
 * Preview-row view holder whose imageView is filled in by PreviewAdapter after construction.
 */
package com.veldedor.launcher.guide;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

final class PreviewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public PreviewHolder(View view) {
        super(view);
    }
}
