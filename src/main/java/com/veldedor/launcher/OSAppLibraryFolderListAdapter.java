/*
 * Shows each folder of the App Library in a full-width card, in the order of the folder info list.
 * Every position looks up its prebuilt Folder view in the map and moves it into that position's
 * card, so the map and list must stay in step.
 */
package com.veldedor.launcher;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The App Library's grid: one card a folder, in the order of the folder list, each showing the
 * folder view made for it. The lists are the library's own; it notifies after changing them.
 */
public class OSAppLibraryFolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final HashMap<FolderInfo, Folder> mFolderMap;
    private final ArrayList<FolderInfo> mFolderInfos;

    public OSAppLibraryFolderListAdapter(HashMap<FolderInfo, Folder> folderMap, ArrayList<FolderInfo> folderInfos) {
        mFolderMap = folderMap;
        mFolderInfos = folderInfos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout card = new FrameLayout(parent.getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout card = (FrameLayout) holder.itemView;
        // A recycled card may still hold the folder of its last position, so it is emptied first.
        card.removeAllViews();
        Folder folder = mFolderMap.get(mFolderInfos.get(position));
        // An info with no Folder in the map leaves its card empty but still counted.
        if (folder == null) {
            return;
        }
        // A view can have only one parent, and addView throws if it already has one, so the folder
        // is detached first.
        if (folder.getParent() instanceof ViewGroup) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        card.addView(folder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getItemCount() {
        return mFolderInfos.size();
    }
}
