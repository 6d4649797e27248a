/*
 * Other threads call the synchronized methods, which set flags under this thread's monitor and
 * call notifyAll. run reads and clears those flags in one synchronized block, then draws outside
 * the lock. All EGL calls happen on this thread, through prepare, releaseSurface and release.
 * surfaceDestroyed and requestExitAndWait block their caller until the loop has let go of the
 * surface or has ended.
 */
package gl;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL thread of a wallpaper engine: waits for a surface, sets up EGL through the engine's
 * factories and draws a frame with the renderer each time one is requested (render when dirty).
 * Frames are not drawn while paused or without a surface.
 */
public class RenderThread extends Thread {
    public final GLSurfaceView.Renderer renderer;
    public final EglConfigChooser configChooser;
    public final EglContextFactory contextFactory;
    public final EglSurfaceFactory surfaceFactory;

    private SurfaceHolder holder;
    private boolean hasSurface;
    private boolean paused;
    /**
     * Starts true so that the first frame is drawn as soon as a surface arrives.
     */
    private boolean renderRequested = true;
    /**
     * Starts true so that onSurfaceChanged runs before the first onDrawFrame, with the size from
     * onWindowResize, or 0 by 0 if it never ran.
     */
    private boolean sizeChanged = true;
    private boolean exitRequested;
    /**
     * Set in run's finally block; the blocking callers stop waiting once it is true.
     */
    private boolean exited;
    private int width;
    private int height;

    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface surface;

    public RenderThread(GLSurfaceView.Renderer renderer, EglConfigChooser configChooser,
                        EglContextFactory contextFactory, EglSurfaceFactory surfaceFactory) {
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        setName("RenderThread");
    }

    @Override
    public void run() {
        try {
            while (true) {
                SurfaceHolder drawHolder;
                boolean resized;
                int drawWidth;
                int drawHeight;
                synchronized (this) {
                    // Sleeps while paused, without a surface, or with no frame asked for. The last
                    // clause breaks the wait once hasSurface is false but a surface is still held,
                    // so that surface is freed even while paused.
                    while (!exitRequested && (paused || !hasSurface || !renderRequested)
                            && (hasSurface || surface == null)) {
                        wait();
                    }
                    if (exitRequested) {
                        return;
                    }
                    if (!hasSurface) {
                        // The window surface went away: let it go here, on the thread it is current on.
                        releaseSurface();
                        // Wakes surfaceDestroyed, which waits for surface to become null; with it
                        // null the loop then sleeps until a new surface comes.
                        notifyAll();
                        continue;
                    }
                    // Copies the shared state and clears the flags under the lock, so a request
                    // that arrives during this frame is kept for the next round.
                    drawHolder = holder;
                    resized = sizeChanged;
                    drawWidth = width;
                    drawHeight = height;
                    sizeChanged = false;
                    renderRequested = false;
                }
                // Runs outside the lock so the setters never wait on a frame.
                GL10 gl = prepare(drawHolder);
                if (resized) {
                    renderer.onSurfaceChanged(gl, drawWidth, drawHeight);
                }
                renderer.onDrawFrame(gl);
                // Shows the finished frame.
                egl.eglSwapBuffers(display, surface);
            }
        } catch (InterruptedException e) {
            // exit
        } finally {
            // Runs on every way out, including an exception from prepare or the renderer; exited
            // then releases any waiting caller.
            release();
            synchronized (this) {
                exited = true;
                notifyAll();
            }
        }
    }

    /** Makes the EGL context current on the holder's surface, creating both when missing. */
    private GL10 prepare(SurfaceHolder drawHolder) {
        // The display and context are made once for the thread's life; a surface is made again
        // after each releaseSurface.
        if (context == null) {
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (!egl.eglInitialize(display, new int[2])) {
                throw new RuntimeException("eglInitialize failed");
            }
            config = configChooser.chooseConfig(egl, display);
            context = contextFactory.createContext(egl, display, config);
            if (context == null || context == EGL10.EGL_NO_CONTEXT) {
                throw new RuntimeException("createContext failed");
            }
        }
        if (surface == null) {
            surface = surfaceFactory.createWindowSurface(egl, display, config, drawHolder);
            if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                throw new RuntimeException("createWindowSurface failed");
            }
            // Binding happens only for a new surface; the context then stays current for later
            // frames on this thread.
            egl.eglMakeCurrent(display, surface, surface, context);
            renderer.onSurfaceCreated((GL10) context.getGL(), config);
        }
        return (GL10) context.getGL();
    }

    private void releaseSurface() {
        if (surface != null) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
        }
    }

    private void release() {
        // egl is null if no frame was ever prepared, so there is nothing to free.
        if (egl == null) {
            return;
        }
        releaseSurface();
        if (context != null) {
            contextFactory.destroyContext(egl, display, context);
            context = null;
        }
        egl.eglTerminate(display);
    }

    public synchronized void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        hasSurface = true;
        // A new surface asks for a frame right away.
        renderRequested = true;
        notifyAll();
    }

    /** Has the thread drop the window surface and waits until it has; the thread then waits for a new one. */
    public synchronized void surfaceDestroyed() {
        hasSurface = false;
        notifyAll();
        // Also stops if the thread has already ended, so a dead render thread cannot hang the
        // caller.
        while (surface != null && !exited && isAlive()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void onWindowResize(int w, int h) {
        width = w;
        height = h;
        sizeChanged = true;
        // A resize also asks for a frame, drawn after onSurfaceChanged.
        renderRequested = true;
        notifyAll();
    }

    public synchronized void requestRender() {
        renderRequested = true;
        notifyAll();
    }

    public synchronized void onPause() {
        paused = true;
        notifyAll();
    }

    public synchronized void onResume() {
        paused = false;
        // Resuming asks for a frame so the screen is redrawn at once.
        renderRequested = true;
        notifyAll();
    }

    public void requestExitAndWait() {
        synchronized (this) {
            exitRequested = true;
            notifyAll();
            // Returns as soon as run has passed its finally block, or at once if the thread was
            // never started or is gone.
            while (!exited && isAlive()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
