/*
 * Finds the EGL config that RenderThread.prepare uses for both the context and the window surface.
 * It asks EGL for every config that matches configSpec, then filters them on the six size fields.
 * configSpec and the sizes must be set before chooseConfig runs, and value needs at least one
 * slot, since each read lands in value[0].
 */
package gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the first EGL config of configSpec whose colour sizes match exactly and whose depth and
 * stencil sizes are at least the ones asked for. value is the scratch slot for attribute reads.
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public int[] configSpec;
    public int[] value;
    public int redSize;
    public int greenSize;
    public int blueSize;
    public int alphaSize;
    public int depthSize;
    public int stencilSize;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        // The first call passes no array and only learns how many configs match. A failed call or
        // a count of zero throws, so prepare fails before any context exists.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        // The second call fills an array sized from that count.
        egl.eglChooseConfig(display, configSpec, configs, count[0], count);
        for (EGLConfig config : configs) {
            // Depth and stencil may exceed the request: 24 depth bits pass a request for 16.
            // Colour sizes must be equal, so a request for 8/8/8/0 skips an 8/8/8/8 config.
            if (attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthSize
                    && attribute(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= stencilSize
                    && attribute(egl, display, config, EGL10.EGL_RED_SIZE) == redSize
                    && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
                    && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize
                    && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
                return config;
            }
        }
        // Reached when some configs match configSpec but none pass the size filter.
        throw new IllegalArgumentException("No config chosen");
    }

    private int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        // A failed read counts as 0, which passes a depth, stencil or colour request of 0.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
