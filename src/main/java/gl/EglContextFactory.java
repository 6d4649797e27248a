/*
 * Makes and frees the EGL context that RenderThread draws with; its prepare and release methods
 * call this on the render thread.
 */
package gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/** Creates the render context for eglContextClientVersion (2 for GLES 2). */
public class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    /** EGL_CONTEXT_CLIENT_VERSION. */
    private static final int CONTEXT_CLIENT_VERSION = 0x3098;

    public int eglContextClientVersion;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // With version 0 no attribute list is passed, so EGL uses its default client version.
        // Otherwise the list is a key, its value, and then EGL_NONE to end it.
        int[] attributes = eglContextClientVersion == 0 ? null
                : new int[]{CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE};
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
