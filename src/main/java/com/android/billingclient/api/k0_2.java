package com.android.billingclient.api;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * A runnable shared by several hosts; kind picks the job. Kind 6 (ThemeApplyActivity, run in the
 * background through WallpaperUtils2.runAsyncWithCallback): an applied store theme's wallpaper file
 * (b, a path) becomes the home screen's wallpaper; a file that doesn't decode leaves it as it was.
 */
public final class k0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;
    public final boolean flag;

    public k0_2(Object a, Object b, int kind, boolean flag) {
        this.a = a;
        this.b = b;
        this.c = null;
        this.kind = kind;
        this.flag = flag;
    }

    public k0_2(int kind, Object b, Object c) {
        this.a = null;
        this.b = b;
        this.c = c;
        this.kind = kind;
        this.flag = false;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                Bitmap bitmap = BitmapFactory.decodeFile((String) b);
                if (bitmap == null) {
                    return;
                }
                try {
                    WallpaperManager.getInstance((Context) a).setBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                return;
        }
    }
}
