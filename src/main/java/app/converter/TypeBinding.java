package app.converter;

import g1.m_2;

/**
 * Ràng buộc một kiểu với handler.
 */
public final class TypeBinding {
    public final Class<?> type;
    public final m_2 handler;

    public TypeBinding(Class<?> type, m_2 handler) {
        this.type = type;
        this.handler = handler;
    }
}
