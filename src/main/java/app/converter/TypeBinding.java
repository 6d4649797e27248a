/*
 * Immutable pair of a class and the Glide ResourceEncoder bound to it, which only stores both.
 */
package app.converter;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * Ràng buộc một kiểu với handler.
 */
public final class TypeBinding {
    public final Class<?> type;
    public final ResourceEncoder handler;

    public TypeBinding(Class<?> type, ResourceEncoder handler) {
        this.type = type;
        this.handler = handler;
    }
}
