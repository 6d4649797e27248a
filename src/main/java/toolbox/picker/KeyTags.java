/*
 * A static table with a single entry, mapping key 0 to "_all".
 */
package toolbox.picker;

import android.util.SparseArray;

@SuppressWarnings({"rawtypes"})
public abstract class KeyTags
{
    public static final SparseArray tags = new SparseArray(1);

    static
    {
        KeyTags.tags.put(0, "_all");
    }
}
