package app.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.l_2;
import com.bumptech.glide.u_2;
import com.bumptech.glide.w;
import com.bumptech.glide.x_2;

import g1.i;

import i1.r;

import java.io.File;

import m0.n_2;

/**
 * Request builder subclass; every override narrows the return to this class so chained Glide calls
 * keep it.
 */
public final class ImageRequestBuilder extends u_2 {
    public ImageRequestBuilder(com.bumptech.glide.c_2 glide, w requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final x1.a_2 A(boolean isCacheable) {
        return (ImageRequestBuilder) super.A(isCacheable);
    }

    @Override
    public final x1.a_2 D(p1.e_2 transformation) {
        return (ImageRequestBuilder) B(transformation, true);
    }

    @Override
    public final x1.a_2 F() {
        return (ImageRequestBuilder) super.F();
    }

    @Override
    public final u_2 G(x1.f requestListener) {
        return (ImageRequestBuilder) super.G(requestListener);
    }

    @Override
    public final u_2 H_2(x1.a_2 requestOptions) {
        return (ImageRequestBuilder) super.H_2(requestOptions);
    }

    @Override
    public final u_2 J_2() {
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final u_2 N(n_2 transitionOptions) {
        return (ImageRequestBuilder) super.N(transitionOptions);
    }

    @Override
    public final u_2 O(ColorDrawable drawable) {
        return (ImageRequestBuilder) super.O(drawable);
    }

    @Override
    public final u_2 P(Uri resourceUri) {
        // Uri, File, Object and String models all go through X.
        return (ImageRequestBuilder) X(resourceUri);
    }

    @Override
    public final u_2 Q(File file) {
        return (ImageRequestBuilder) X(file);
    }

    @Override
    public final u_2 R(Integer resourceId) {
        return (ImageRequestBuilder) super.R(resourceId);
    }

    @Override
    public final u_2 V(Object model) {
        return (ImageRequestBuilder) X(model);
    }

    @Override
    public final u_2 W(String model) {
        return (ImageRequestBuilder) X(model);
    }

    @Override
    public final u_2 Z() {
        return (ImageRequestBuilder) super.Z();
    }

    @Override
    public final u_2 a0(x_2 transitionOptions) {
        return (ImageRequestBuilder) super.a0(transitionOptions);
    }

    @Override
    public final x1.a_2 b(x1.a_2 other) {
        // Merging other options is routed to H_2 rather than the parent b.
        return (ImageRequestBuilder) super.H_2(other);
    }

    @Override
    public final Object clone() {
        // clone and e_5 both go through J_2 to produce the copy.
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final x1.a_2 d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final x1.a_2 e_5() {
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final x1.a_2 f(Class resourceClass) {
        return (ImageRequestBuilder) super.f(resourceClass);
    }

    @Override
    public final x1.a_2 g(r transformation) {
        return (ImageRequestBuilder) super.g(transformation);
    }

    @Override
    public final x1.a_2 h() {
        return (ImageRequestBuilder) super.h();
    }

    @Override
    public final x1.a_2 i() {
        return (ImageRequestBuilder) super.i();
    }

    @Override
    public final x1.a_2 j(p1.r scaleType) {
        // Sets the p1.r.f option to the given scale type.
        return (ImageRequestBuilder) x(p1.r.f, scaleType);
    }

    @Override
    public final x1.a_2 k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final x1.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final x1.a_2 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public final x1.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final x1.a_2 r(int width, int height) {
        return (ImageRequestBuilder) super.r(width, height);
    }

    @Override
    public final x1.a_2 s() {
        return (ImageRequestBuilder) super.s();
    }

    @Override
    public final x1.a_2 t(Drawable drawable) {
        return (ImageRequestBuilder) super.t(drawable);
    }

    @Override
    public final x1.a_2 u(l_2 priority) {
        return (ImageRequestBuilder) super.u(priority);
    }

    @Override
    public final x1.a_2 x(i option, Object value) {
        return (ImageRequestBuilder) super.x(option, value);
    }

    @Override
    public final x1.a_2 y(g1.f key) {
        return (ImageRequestBuilder) super.y(key);
    }

    @Override
    public final x1.a_2 z(float sizeMultiplier) {
        return (ImageRequestBuilder) super.z(sizeMultiplier);
    }
}
