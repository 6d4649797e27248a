package selectbinding;

import java.util.HashMap;

/** Layout tags of the select module's bound layouts; the module has none of its own. */
public abstract class LayoutIdLookup {
    public static final HashMap keys = new HashMap(0);
}
