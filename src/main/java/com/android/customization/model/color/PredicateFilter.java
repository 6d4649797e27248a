/*
 * Predicate whose test is chosen by kind: 0 accepts map entries with a non-null value, 1 accepts
 * picker options that are WallpaperListOption, and any other kind accepts toggle items that are
 * on. and, negate and or use the default Predicate behaviour for every kind.
 */
package com.android.customization.model.color;

import app.picker2.PickerOption;
import app.picker2.WallpaperListOption;

import java.util.function.Predicate;

import selection.SelectableItem;
import toggle.ToggleItem;

import java.util.Map;

public final class PredicateFilter implements Predicate {
    public final int kind;

    public PredicateFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Predicate and(Predicate other) {
        switch (kind) {
            default:
                return Predicate.super.and(other);
        }
    }

    @Override
    public final Predicate negate() {
        switch (kind) {
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate other) {
        switch (kind) {
            default:
                return Predicate.super.or(other);
        }
    }

    @Override
    public final boolean test(Object t) {
        switch (kind) {
            case 0:
                Map.Entry entry = (Map.Entry) t;
                return entry.getValue() != null;
            case 1:
                // A null input yields false, because instanceof is false for null.
                return ((PickerOption) t) instanceof WallpaperListOption;
            default:
                // Selectable items that are not ToggleItem are rejected; input that is not a
                // SelectableItem throws ClassCastException.
                SelectableItem option = (SelectableItem) t;
                return option instanceof ToggleItem && ((ToggleItem) option).isOn();
        }
    }
}
