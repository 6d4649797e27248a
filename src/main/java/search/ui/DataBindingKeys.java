/*
 * Keeps a static sparse array that maps binding id 0 to the name "_all".
 */
package search.ui;

import android.util.SparseArray;

public abstract class DataBindingKeys
{
    public static final SparseArray keys;

    static  {
        SparseArray array = new SparseArray(1);
        keys = array;
        array.put(0, "_all");
    }
}
