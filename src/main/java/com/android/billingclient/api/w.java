package com.android.billingclient.api;

import app.flags.ResultCallback;
import app.gallery.Burst;
import app.gallery.FireworkScene;

/**
 * A task run on TaskExecutor's threads; the kind picks what it does. Kind 7 (WallpaperUtils2.runAsyncWithCallback):
 * runs the work, then tells the callback, if any, that it is done (with no result string; the callbacks move to
 * their own UI thread themselves). Kind 4 (FireworkScene.addBurst, posted after the burst's delay): the burst
 * (callback) joins the scene's (work) active bursts, which its render thread draws, and its effect starts.
 */
public final class w implements Runnable {
    public final int kind;
    public final Object work;
    public final Object callback;

    public w(int kind, Object work, Object callback) {
        this.kind = kind;
        this.work = work;
        this.callback = callback;
    }

    public w(Object target, Object data, int kind, boolean flag) {
        this.kind = kind;
        this.work = target;
        this.callback = data;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((Runnable) work).run();
            if (callback != null) {
                ((ResultCallback) callback).back(null);
            }
        } else if (kind == 4) {
            FireworkScene scene = (FireworkScene) work;
            Burst burst = (Burst) callback;
            burst.effect.start();
            synchronized (scene) {
                scene.activeBursts.add(burst);
            }
        }
    }
}
