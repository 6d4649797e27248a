package app.converter;

import g1.l_2;

/**
 * Mô tả một converter: sourceClass/destClass + factory.
 */
public final class ConverterSpec {

    public final Class<?> sourceClass;
    public final Class<?> destClass;
    public final l_2 factory;

    public ConverterSpec(Class<?> sourceClass, Class<?> destClass, l_2 factory) {
        this.sourceClass = sourceClass;
        this.destClass = destClass;
        this.factory = factory;
    }
}
