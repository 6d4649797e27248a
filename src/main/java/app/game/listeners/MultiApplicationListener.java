/*
 * Fans each libGDX lifecycle call out to a list of ApplicationListeners in list order. addListener
 * keeps one ParallaxWallpaper as currentScreen: a replaced one moves to oldScreen and leaves the
 * list. The next render disposes it, runs deferred setup of the current one when pendingCreate is
 * set, then renders every listener. All list access and swaps lock the list itself, so adds from
 * other threads never interleave with a dispatch.
 */
package app.game.listeners;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Iterator;

import parallax.ParallaxWallpaper;

public final class MultiApplicationListener implements ApplicationListener {
    public final ArrayList listeners = new ArrayList();

    public ParallaxWallpaper currentScreen;
    /**
     * Replaced wallpaper awaiting disposal in render; null when none is waiting.
     */
    public ParallaxWallpaper oldScreen;

    /**
     * Last size passed to resize; zero until one arrives.
     */
    public int width;
    public int height;
    /**
     * When true, the next render creates, sizes and resumes currentScreen once, then clears the
     * flag.
     */
    public boolean pendingCreate = false;

    public MultiApplicationListener() {
    }

    public void addListener(ApplicationListener listener) {
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            if (listener instanceof ParallaxWallpaper) {
                ParallaxWallpaper parallaxWallpaper = this.currentScreen;
                if (parallaxWallpaper != null) {
                    this.oldScreen = parallaxWallpaper;
                    removeListener(parallaxWallpaper);
                }
                this.currentScreen = (ParallaxWallpaper) listener;
                // Index 0 makes the wallpaper render before every other listener each frame; other
                // listeners are appended after it.
                arrayList.add(0, listener);
            } else {
                arrayList.add(listener);
            }
        }
    }

    public void removeListener(ParallaxWallpaper listener) {
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            arrayList.remove(listener);
        }
    }

    @Override
    public void create() {
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            for (Iterator it = arrayList.iterator(); it.hasNext(); ) {
                ((ApplicationListener) it.next()).create();
            }
        }
    }

    @Override
    public void dispose() {
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            for (Iterator it = arrayList.iterator(); it.hasNext(); ) {
                ((ApplicationListener) it.next()).dispose();
            }
        }
    }

    @Override
    public void pause() {
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            for (Iterator it = arrayList.iterator(); it.hasNext(); ) {
                ((ApplicationListener) it.next()).pause();
            }
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(16640);
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            // Disposal and deferred creation run here, on the render thread, before any listener
            // draws this frame.
            ParallaxWallpaper oldScreen = this.oldScreen;
            if (oldScreen != null) {
                oldScreen.dispose();
                this.oldScreen = null;
            }
            if (this.currentScreen != null && this.pendingCreate) {
                this.currentScreen.create();
                int i = this.width;
                // Zero width means no resize has arrived yet, so sizing is skipped. After
                // resize(1080, 1920), a newly created wallpaper gets that size before resume.
                if (i != 0) {
                    this.currentScreen.resize(i, this.height);
                }
                this.currentScreen.resume();
                this.pendingCreate = false;
            }
            for (Iterator it = arrayList.iterator(); it.hasNext(); ) {
                ((ApplicationListener) it.next()).render();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            for (Iterator it = arrayList.iterator(); it.hasNext(); ) {
                ((ApplicationListener) it.next()).resize(width, height);
            }
        }
        // Kept so that a wallpaper created later in render can be given the current size.
        this.width = width;
        this.height = height;
    }

    @Override
    public void resume() {
        ArrayList arrayList = this.listeners;
        synchronized (arrayList) {
            for (Iterator it = arrayList.iterator(); it.hasNext(); ) {
                ((ApplicationListener) it.next()).resume();
            }
        }
    }
}
