package com.veldedor.launcher.util;

import android.util.LongSparseArray;

import java.util.Iterator;

/** A LongSparseArray of the model's items by id that can be iterated over its values. */
public class LongArrayMap<E> extends LongSparseArray<E> implements Iterable<E> {

    @Override
    public LongArrayMap<E> clone() {
        return (LongArrayMap<E>) super.clone();
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int next = 0;

            @Override
            public boolean hasNext() {
                return next < size();
            }

            @Override
            public E next() {
                return valueAt(next++);
            }
        };
    }
}
