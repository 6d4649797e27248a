package com.android.billingclient.api;

/**
 * A holder shared by several owners; kind says whose. Kind 8 (ParticleRenderer's "lotus" effect, read by
 * jalraro.LotusSprite): b, the list of spots already taken on the pond, and c, the pond's RectF.
 */
public final class c_2 {
    public final int kind;
    public Object b;
    public Object c;

    public c_2(int kind) {
        this.kind = kind;
    }
}
