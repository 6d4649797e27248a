/*
 * Binds a layout of four analog clocks to the fields of ClockWidgetIos4x4Binding. Each clock has a
 * frame, a dial, hour, minute and second hands, and a city view. The public constructor has
 * mapBindings walk the inflated tree into a 25-slot array. Slot 0 holds the root, and slots 1–24
 * are assigned through sViewsWithIds. The private constructor then casts selected slots into the
 * superclass fields. mDirtyFlags is the only mutable state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, each under the instance lock.
 */
package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.veldedor.launcher.R;

public final class ClockWidgetIos4x4BindingImpl extends ClockWidgetIos4x4Binding  {

    /**
     * Maps each view id to its slot in the bindings array. Ids come six per clock, so clock k's
     * frame is at 6(k-1)+1 and its second hand at 6(k-1)+5; for example, clock 4's second hand is
     * at 6·3+5 = 23.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.single_clock1,1);
        sViewsWithIds.put(R.id.clock_dial1,2);
        sViewsWithIds.put(R.id.clock_hour1,3);
        sViewsWithIds.put(R.id.clock_minute1,4);
        sViewsWithIds.put(R.id.clock_second1,5);
        sViewsWithIds.put(R.id.single_clock_city1,6);
        sViewsWithIds.put(R.id.single_clock2,7);
        sViewsWithIds.put(R.id.clock_dial2,8);
        sViewsWithIds.put(R.id.clock_hour2,9);
        sViewsWithIds.put(R.id.clock_minute2,10);
        sViewsWithIds.put(R.id.clock_second2,11);
        sViewsWithIds.put(R.id.single_clock_city2,12);
        sViewsWithIds.put(R.id.single_clock3,13);
        sViewsWithIds.put(R.id.clock_dial3,14);
        sViewsWithIds.put(R.id.clock_hour3,15);
        sViewsWithIds.put(R.id.clock_minute3,16);
        sViewsWithIds.put(R.id.clock_second3,17);
        sViewsWithIds.put(R.id.single_clock_city3,18);
        sViewsWithIds.put(R.id.single_clock4,19);
        sViewsWithIds.put(R.id.clock_dial4,20);
        sViewsWithIds.put(R.id.clock_hour4,21);
        sViewsWithIds.put(R.id.clock_minute4,22);
        sViewsWithIds.put(R.id.clock_second4,23);
        sViewsWithIds.put(R.id.single_clock_city4,24);
    }

    public ClockWidgetIos4x4BindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The count 25 is one slot for the root plus the 24 ids in the table. It must stay at
        // least one more than the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    private ClockWidgetIos4x4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run by hand kind and then by clock: hours 3, 9, 15, 21, then minutes 4, 10,
        // 16, 22, then seconds 5, 11, 17, 23, then the frames 1, 7, 13, 19. Swapping two would
        // bind a hand to the wrong field, and a type mismatch fails at the cast.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[19]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // After the root's tag is cleared, setRootTag stores this binding on the root view so it
        // can be found from that view again.
        setRootTag(root);
        // Marks the binding dirty at once, so a first rebind is scheduled and hasPendingBindings
        // returns true until it runs.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the one bit this binding uses, while holding the lock. It then asks
     * ViewDataBinding to schedule a rebind, which ends in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set. After invalidateAll the flag is 0x1, so the result is
     * true; after executeBindings it is 0, so the result is false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables or expressions are bound, so a rebind only resets the flag to 0 under the lock.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
