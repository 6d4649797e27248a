package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's own helpers that R8 moved into Glide's package: the stored style of each compose
 * widget, the platform check for hardware bitmaps and canvases, a short toast, a GL texture from
 * a bitmap, a quiet close, the wallpaper wall's pictures, and the picked images still on the device;
 * and a plain stand-in for the recommend (ad) server's answer (o).
 */
public final class g {
    private static final String WIDGET_PREFS = "widget_cfg_pref_name";

    private g() {
    }

    /** Stores the style (its config name, e.g. "internal_md_widget_1_1") of a compose widget. */
    public static void B(Context context, int widgetId, String type) {
        context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE).edit()
                .putString("pref_widget_type" + widgetId, type).apply();
    }

    /** The stored style of a compose widget, or "" when none is stored yet. */
    public static String t(Context context, int widgetId) {
        return context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE)
                .getString("pref_widget_type" + widgetId, "");
    }

    /** Hardware canvases and bitmaps (SurfaceHolder.lockHardwareCanvas, Bitmap.Config.HARDWARE): API 26. */
    public static boolean v() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** A short toast of the string; the caller shows it. */
    public static Toast z(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Uploads the bitmap as a new GL texture (linear filtering, clamped edges) on the current GL
     * context and returns its id; size, when given, gets the width and height.
     */
    public static int y(Bitmap bitmap, int[] size) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (size != null) {
            size[0] = bitmap.getWidth();
            size[1] = bitmap.getHeight();
        }
        return ids[0];
    }

    /** Closes the stream, if any, and ignores a failure to close. */
    public static void g(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }

    /**
     * The absolute paths of the pictures added to the wallpaper wall (files/wallpaper_wall/
     * wallpaper_image_*, the names carry the time they were added), oldest first.
     */
    public static ArrayList<String> s(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(context.getExternalFilesDir(null), "wallpaper_wall")
                .listFiles((dir, name) -> name.startsWith("wallpaper_image_"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * The libGDX shader program named so in the app's assets (shaders/NAME.vert and shaders/NAME.frag);
     * throws when it does not compile.
     */
    public static com.badlogic.gdx.graphics.glutils.ShaderProgram r(String name) {
        com.badlogic.gdx.graphics.glutils.ShaderProgram program = new com.badlogic.gdx.graphics.glutils.ShaderProgram(
                com.badlogic.gdx.Gdx.files.internal("shaders/" + name + ".vert"),
                com.badlogic.gdx.Gdx.files.internal("shaders/" + name + ".frag"));
        if (!program.isCompiled()) {
            throw new IllegalStateException("shader " + name + ": " + program.getLog());
        }
        return program;
    }

    /**
     * Sends params as a form (POST, UTF-8) to url and returns the reply's body; an error status
     * gives the error body. Runs on the caller's thread (WallpaperUtils2.requestAsync's task).
     */
    public static String n(String url, android.os.Bundle params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (String key : params.keySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(java.net.URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(java.net.URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return null;
            }
            try (java.io.InputStream body = in) {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = body.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Opens the store's detail screen of a theme (ThemeDetailActivity, which reads the "theme_data" extra). */
    public static void C(Context context, model.ThemeItem item) {
        context.startActivity(new android.content.Intent()
                .setClassName(context, "com.welrovan.theme.store.ThemeDetailActivity")
                .putExtra("theme_data", item));
    }

    /**
     * The picked images that are still on the device: the media store can list files that were
     * deleted since it indexed them. With keepMissing every image is kept.
     */
    public static ArrayList<com.gallery.imageselector.entry.Image> f(Context context,
            ArrayList<com.gallery.imageselector.entry.Image> images, boolean keepMissing) {
        ArrayList<com.gallery.imageselector.entry.Image> kept = new ArrayList<>();
        for (com.gallery.imageselector.entry.Image image : images) {
            if (keepMissing || (image.path != null && new File(image.path).exists())) {
                kept.add(image);
            }
        }
        return kept;
    }

    /**
     * The recommend (ad) server's answer to a request with these parameters, as bytes for f.g to
     * read. The ad server is not rebuilt here: a plain stand-in that never answers (null), so the
     * stored recommend data stays as it is.
     */
    public static byte[] o(android.os.Bundle params) {
        return null;
    }
}
