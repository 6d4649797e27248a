/*
 * Runs one of two deferred jobs, using generic fields whose meaning depends on mode. Mode 0 places
 * a folder icon by calling FolderIcon.onSnappedToScreen directly, with target as the icon, view as
 * the cell layout, sectionFactory as the workspace, rootView as the FolderInfo and container as
 * the position. Any other mode builds a wallpaper section for a PermissionFragment. It shows the
 * header, asks the SectionController for a view and adds it to the collapsing toolbar or the
 * container, keeping the added view on the fragment.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.customization.settings.PermissionFragment;
import app.picker2.SectionController;
import app.picker2.WallpaperPickerState;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.android.wallpaper.picker.WallpaperRecommendSimpleSectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class SectionLoadRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final View view;
    public final Object sectionFactory;
    public final Object rootView;
    public final Object container;

    /**
     * Nothing is checked here. Each field is cast only when run() reaches the mode that uses it,
     * so a wrong type throws ClassCastException only at that point.
     */
    public SectionLoadRunnable(Object target, View view, Object sectionFactory, Object rootView, Object container, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.sectionFactory = sectionFactory;
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FolderInfo info = (FolderInfo) this.rootView;
                int[] position = (int[]) this.container;
                FolderIcon folderIcon = (FolderIcon) this.target;
                FolderIcon.onSnappedToScreen((CellLayout) this.view, folderIcon, info, (Workspace) this.sectionFactory, position);
                return;
            }
            default: {
                PermissionFragment fragment = (PermissionFragment) this.target;
                View headerView = this.view;
                // A null header view is skipped, but the section is still built.
                if (headerView != null) {
                    fragment.getClass();
                    headerView.setVisibility(View.VISIBLE);
                }
                Context context = fragment.getContext();
                // A fragment with no context, for example one not attached, gets no section at
                // all.
                if (context != null) {
                    SectionController factory = (SectionController) this.sectionFactory;
                    SectionView view = factory.createSectionView(context);
                    // A plain wallpaper section is inserted at index 0 of the collapsing toolbar
                    // found under rootView, ahead of the toolbar's other children.
                    if (view instanceof WallpaperSectionView) {
                        fragment.selectedSection = (WallpaperSectionView) view;
                        ViewGroup group = (CollapsingToolbarLayout) ((View) this.rootView).findViewById(R.id.collapsing_toolbar);
                        // With this resource flag set, only the top padding becomes zero; the
                        // left, right and bottom padding keep their current values.
                        if (fragment.getContext().getResources().getBoolean(R.bool.wallpaper_section_no_top_padding)) {
                            View section = fragment.selectedSection;
                            section.setPadding(section.getPaddingLeft(), 0, fragment.selectedSection.getPaddingRight(), fragment.selectedSection.getPaddingBottom());
                        }
                        group.addView(fragment.selectedSection, 0);
                    } else {
                        boolean isRecommend = view instanceof WallpaperRecommendSectionView;
                        ViewGroup container = (ViewGroup) this.container;
                        if (isRecommend) {
                            // Before anything is added, the fragment's picker state takes the
                            // controller's section model, provided both exist.
                            WallpaperPickerState state = fragment.wallpaperModel;
                            if (state != null) {
                                WallpaperSectionController controller = fragment.sectionController;
                                if (controller != null) {
                                    state.sectionModel = controller.sectionModel;
                                }
                            }
                            // With this flag set, the recommend view is only kept on the fragment.
                            // A separately inflated simple view is added in its place.
                            if (fragment.getActivity().getResources().getBoolean(R.bool.wallpaper_recommend_simple_section)) {
                                fragment.sectionView = (WallpaperRecommendSectionView) view;
                                LayoutInflater inflater = LayoutInflater.from(context);
                                fragment.simpleSectionView = (WallpaperRecommendSimpleSectionView) inflater.inflate(R.layout.wallpaper_recommend_simple_section_view, null);
                                container.addView(fragment.simpleSectionView);
                                return;
                            }
                        }
                        // Reached for any section that isn't a wallpaper section, and for a
                        // recommend section when the simple-section flag is false; the view is
                        // appended to the end of the container.
                        container.addView(view);
                    }
                }
                return;
            }
        }
    }
}
