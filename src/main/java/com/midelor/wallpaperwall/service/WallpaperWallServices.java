/*
 * Builds the live wallpaper's engine. Each onCreateEngine call makes a GlHost and attaches a new
 * WallRenderer to it. Any missing EGL config chooser, context factory or surface factory is filled
 * in with a default. A RenderThread is then started with the renderer and those three objects. The
 * host's renderThread field is what the two checks test, so a host that already has a thread
 * throws before anything is changed.
 */
package com.midelor.wallpaperwall.service;

import gl.EglConfigChooser;
import gl.EglContextFactory;
import gl.EglSurfaceFactory;
import gl.GlHost;
import gl.RenderThread;

import android.opengl.GLSurfaceView;

import render.WallRenderer;

public class WallpaperWallServices extends GLWallpaperService {
	public static final int rendererMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;

	@Override
	public final void onCreate() {
		super.onCreate();
	}

	@Override
	public final Engine onCreateEngine() {
		GlHost engine = new GlHost(this);
		WallRenderer renderer = engine.renderer = new WallRenderer(this);
		RenderThread renderThread = engine.renderThread;
		if (renderThread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
		engine.eglContextClientVersion = 2;
		if (renderThread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
		if (engine.configChooser == null) {
			// EGL attributes: red, green, blue, alpha, depth and stencil sizes,
			// extended with EGL_RENDERABLE_TYPE = EGL_OPENGL_ES2_BIT
			int[] baseSpec = {12324, 4, 12323, 4, 12322, 4, 12321, 0, 12325, 16, 12326, 0, 12344};
			EglConfigChooser configChooser = new EglConfigChooser();
			// The first 12 entries of baseSpec are its six attribute/value pairs. Its 13th,
			// closing entry is not copied, so the extra pair described above goes in slots 12 and
			// 13, with the same closing value placed after them in slot 14.
			int[] configSpec = new int[15];
			System.arraycopy(baseSpec, 0, configSpec, 0, 12);
			configSpec[12] = 12352;
			configSpec[13] = 4;
			configSpec[14] = 12344;
			configChooser.configSpec = configSpec;
			configChooser.value = new int[1];
			configChooser.alphaSize = 0;
			configChooser.depthSize = 16;
			configChooser.stencilSize = 0;
			configChooser.redSize = 5;
			configChooser.greenSize = 6;
			configChooser.blueSize = 5;
			engine.configChooser = configChooser;
		}
		if (engine.contextFactory == null) {
			// The context factory copies the client version set to 2 above, so that assignment
			// must stay before this block.
			int clientVersion = engine.eglContextClientVersion;
			EglContextFactory contextFactory = new EglContextFactory();
			contextFactory.eglContextClientVersion = clientVersion;
			engine.contextFactory = contextFactory;
		}
		if (engine.surfaceFactory == null) {
			engine.surfaceFactory = new EglSurfaceFactory();
		}
		// The three objects are read back from the host, so the thread gets either the defaults
		// just made or whatever the host already held.
		EglConfigChooser configChooser = engine.configChooser;
		EglContextFactory contextFactory = engine.contextFactory;
		EglSurfaceFactory surfaceFactory = engine.surfaceFactory;
		(engine.renderThread = new RenderThread(renderer, configChooser, contextFactory, surfaceFactory)).start();
		// The render thread is already running when the engine is handed back to the system.
		return engine;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
