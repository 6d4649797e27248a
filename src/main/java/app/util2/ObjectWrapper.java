package app.util2;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * Adds no behaviour of its own; construction passes the object straight to Glide's SimpleResource.
 */
public final class ObjectWrapper extends SimpleResource {

    public ObjectWrapper(Object o) {
        super(o);
    }

}
