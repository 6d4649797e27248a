package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;

import g1.i;

import i1.r;

/**
 * Options subclass whose overrides return the same methods typed as this class so chained calls
 * keep it.
 */
public final class ImageRequestOptions extends x1.g {
    @Override
    public final x1.a_2 A(boolean isCacheable) {
        // The argument is ignored; true is always passed up.
        return (ImageRequestOptions) super.A(true);
    }

    @Override
    public final x1.a_2 D(p1.e_2 transformation) {
        // The transformation is applied with the flag true.
        return (ImageRequestOptions) B(transformation, true);
    }

    @Override
    public final x1.a_2 F() {
        return (ImageRequestOptions) super.F();
    }

    public final ImageRequestOptions applyOptions(x1.a_2 requestOptions) {
        return (ImageRequestOptions) super.b(requestOptions);
    }

    @Override
    public final x1.a_2 b(x1.a_2 other) {
        return (ImageRequestOptions) super.b(other);
    }

    @Override
    public final x1.a_2 c() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        // clone goes through e_5, so copies keep this subclass type.
        return (ImageRequestOptions) super.e_5();
    }

    @Override
    public final x1.a_2 e_5() {
        return (ImageRequestOptions) super.e_5();
    }

    @Override
    public final x1.a_2 f(Class resourceClass) {
        return (ImageRequestOptions) super.f(resourceClass);
    }

    @Override
    public final x1.a_2 g(r transformation) {
        return (ImageRequestOptions) super.g(transformation);
    }

    @Override
    public final x1.a_2 i() {
        return (ImageRequestOptions) super.i();
    }

    @Override
    public final x1.a_2 j(p1.r scaleType) {
        // Sets the p1.r.f option to the given scale type.
        return (ImageRequestOptions) x(p1.r.f, scaleType);
    }

    @Override
    public final x1.a_2 k() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    public final x1.a_2 m() {
        // Sets t directly and returns this instead of calling the parent.
        this.t = true;
        return this;
    }

    @Override
    public final x1.a_2 n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public final x1.a_2 o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public final x1.a_2 p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    public final x1.a_2 r(int width, int height) {
        return (ImageRequestOptions) super.r(width, height);
    }

    @Override
    public final x1.a_2 s() {
        return (ImageRequestOptions) super.s();
    }

    @Override
    public final x1.a_2 t(Drawable drawable) {
        return (ImageRequestOptions) super.t(drawable);
    }

    @Override
    public final x1.a_2 u(l_2 priority) {
        return (ImageRequestOptions) super.u(priority);
    }

    @Override
    public final x1.a_2 x(i option, Object value) {
        return (ImageRequestOptions) super.x(option, value);
    }

    @Override
    public final x1.a_2 y(g1.f key) {
        return (ImageRequestOptions) super.y(key);
    }

    @Override
    public final x1.a_2 z(float sizeMultiplier) {
        return (ImageRequestOptions) super.z(sizeMultiplier);
    }

    @Override
    public final x1.a_2 d() {
        // Always throws a NullPointerException; calling d on these options fails.
        throw null;
    }
}
