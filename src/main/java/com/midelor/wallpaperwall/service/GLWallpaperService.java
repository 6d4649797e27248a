/*
 * Wallpaper service that creates a new WallpaperEngine, built around this service, on each
 * onCreateEngine call.
 */
package com.midelor.wallpaperwall.service;

import gl.WallpaperEngine;

import android.service.wallpaper.WallpaperService;

public class GLWallpaperService extends WallpaperService {
    public GLWallpaperService() {
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }
}
