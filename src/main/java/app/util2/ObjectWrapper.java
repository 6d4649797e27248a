package app.util2;

import app.wrapper.WrappedObject;

/**
 * Adds no behaviour of its own; construction passes the object straight to WrappedObject.
 */
public final class ObjectWrapper extends WrappedObject {

    public ObjectWrapper(Object o) {
        super(o);
    }

}
