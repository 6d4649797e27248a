/*
 * Shape-grid view holder whose imageView is assigned by ShapeAdapter after construction.
 */
package com.veldedor.launcher.guide;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

final class ShapeHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public ShapeHolder(View view) {
        super(view);
    }
}
