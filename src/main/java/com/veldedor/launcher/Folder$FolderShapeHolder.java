/*
 * A RecyclerView view holder whose constructor only hands the item view to the base class.
 */
package com.veldedor.launcher;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class Folder$FolderShapeHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

    public Folder$FolderShapeHolder(View view) {
        super(view);
    }
}
