package com.android.wallpaper.module;

import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import java.util.function.Predicate;

/**
 * Filters the nodes of a server listing. Kind 3 (the icon back section) and kind 2 (the icon
 * decorator section, ListLoader) keep the nodes whose resources are an icon mark, the only ones
 * IconBackOptionMapper and the decorator's mapper (androidx.core.location.f) can turn into options.
 */
public final class ItemPredicate implements Predicate {
    public final int kind;

    public ItemPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return item instanceof NodeBean && ((NodeBean) item).getResources() instanceof IconMarkBean;
    }
}
