package app.customization.settings;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

import app.picker2.SectionController;

/**
 * Puts each section of the picker page in its list (PermissionFragment.onCreateView): the
 * controller's view is added in order and bound, and the list's container, hidden while the
 * sections attach, shows.
 */
public final class SectionAttacher implements Consumer {
    public final PermissionFragment fragment;
    public final View container;
    public final View root;
    public final ViewGroup sectionList;

    public SectionAttacher(PermissionFragment fragment, View container, View root, ViewGroup sectionList) {
        this.fragment = fragment;
        this.container = container;
        this.root = root;
        this.sectionList = sectionList;
    }

    @Override
    public void accept(Object item) {
        SectionController controller = (SectionController) item;
        sectionList.addView(controller.createSectionView(fragment.getContext()));
        controller.onBind();
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
