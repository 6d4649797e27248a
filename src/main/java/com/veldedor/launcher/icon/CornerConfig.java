/*
 * Immutable value pairing a corner strength with a CornerType. Equality and hashCode both use
 * these two fields.
 */
package com.veldedor.launcher.icon;

import androidx.annotation.Nullable;

public final class CornerConfig {
    private final int strength;
    private final CornerType cornerType;
    public CornerConfig(int strength, CornerType cornerType) {
        this.strength = strength;
        this.cornerType = cornerType;
    }
    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof CornerConfig)) return false;
        CornerConfig options = (CornerConfig) other;
        return options.strength == this.strength && options.cornerType == this.cornerType;
    }

    public final CornerType getCornerType() {
        return cornerType;
    }

    public final int getStrength() {
        return strength;
    }

    @Override
    public final int hashCode() {
        // Example: strength 30 with a null type hashes to 930, and a non-null type adds its enum
        // hash.
        int result = strength * 31;
        CornerType cornerType = this.cornerType;
        return result + (cornerType != null ? cornerType.hashCode() : 0);
    }
}
