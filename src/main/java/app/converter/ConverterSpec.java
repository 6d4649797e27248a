/*
 * Immutable holder that pairs a source and a destination class with a ModelLoaderFactory and has
 * no behaviour of its own.
 */
package app.converter;

import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * Mô tả một converter: sourceClass/destClass + factory.
 */
public final class ConverterSpec {

    public final Class<?> sourceClass;
    public final Class<?> destClass;
    public final ModelLoaderFactory factory;

    public ConverterSpec(Class<?> sourceClass, Class<?> destClass, ModelLoaderFactory factory) {
        this.sourceClass = sourceClass;
        this.destClass = destClass;
        this.factory = factory;
    }
}
