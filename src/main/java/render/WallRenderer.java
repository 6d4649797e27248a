package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the wallpaper wall: one of the pictures added on the wall's preview screen (the
 * wallpaper_image_ files in files/wallpaper_wall), covering the screen and panned with the home
 * screen's offset. The wall moves to the next picture once interval_times (wallpaper_wall_prefs,
 * 10 minutes by default) has passed, or when switchRequested is set by a tap.
 */
public class WallRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER = "attribute vec2 aPos;attribute vec2 aUv;varying vec2 vUv;"
            + "void main(){vUv=aUv;gl_Position=vec4(aPos,0.0,1.0);}";
    private static final String FRAGMENT_SHADER = "precision mediump float;uniform sampler2D uTex;varying vec2 vUv;"
            + "void main(){gl_FragColor=texture2D(uTex,vUv);}";

    public final Context context;
    public boolean previewMode;
    public volatile boolean switchRequested;
    /** Set when the wall's interval was chosen again; shouldSwitch reads the interval anew and clears it. */
    public volatile boolean intervalChanged;
    public volatile float xOffset = 0.5f;
    /** Index of the picture shown, -1 before the first one. */
    public int index = -1;
    public String currentPath;
    public long shownAt;

    private boolean uploadPending;
    private int program;
    private int texture;
    private int width;
    private int height;
    private int imageWidth;
    private int imageHeight;
    private final FloatBuffer vertices = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public WallRenderer(Context context) {
        this.context = context;
    }

    /** The wall's pictures, oldest first (their names carry the time they were added). */
    public List<File> pictures() {
        File[] files = new File(context.getExternalFilesDir(null), "wallpaper_wall")
                .listFiles((dir, name) -> name.startsWith("wallpaper_image_"));
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    /** Whether the frame drawn at now moves on: first frame, a tap, or the interval has run out. */
    public boolean shouldSwitch(long now) {
        if (index < 0 || switchRequested) {
            return true;
        }
        intervalChanged = false;
        long interval = context.getSharedPreferences("wallpaper_wall_prefs", Context.MODE_PRIVATE)
                .getLong("interval_times", 600000L);
        return interval > 0 && now - shownAt >= interval;
    }

    /** Moves to the next picture of the wall, wrapping around; with none, nothing is shown. */
    public void nextPicture(long now) {
        switchRequested = false;
        shownAt = now;
        List<File> list = pictures();
        if (list.isEmpty()) {
            index = -1;
            currentPath = null;
            return;
        }
        index = (index + 1) % list.size();
        currentPath = list.get(index).getPath();
        uploadPending = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        // A new context has no texture yet: upload the current picture again.
        uploadPending = currentPath != null;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = System.currentTimeMillis();
        if (shouldSwitch(now)) {
            nextPicture(now);
        }
        if (uploadPending) {
            upload();
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (currentPath == null || imageWidth == 0 || width == 0) {
            return;
        }
        float[] uv = visibleArea();
        vertices.clear();
        vertices.put(new float[]{-1f, -1f, uv[0], uv[3], 1f, -1f, uv[2], uv[3], -1f, 1f, uv[0], uv[1], 1f, 1f, uv[2], uv[1]});
        GLES20.glUseProgram(program);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        int position = GLES20.glGetAttribLocation(program, "aPos");
        int coordinate = GLES20.glGetAttribLocation(program, "aUv");
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(2);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * The part of the picture on screen as {left, top, right, bottom} texture coordinates: the
     * picture covers the screen, a wider one pans from left (offset 0) to right (offset 1), a
     * taller one is centred.
     */
    public float[] visibleArea() {
        float screenAspect = (float) width / height;
        float imageAspect = (float) imageWidth / imageHeight;
        if (imageAspect > screenAspect) {
            float shown = screenAspect / imageAspect;
            float left = xOffset * (1f - shown);
            return new float[]{left, 0f, left + shown, 1f};
        }
        float shown = imageAspect / screenAspect;
        float top = (1f - shown) / 2f;
        return new float[]{0f, top, 1f, top + shown};
    }

    private void upload() {
        uploadPending = false;
        Bitmap bitmap = BitmapFactory.decodeFile(currentPath);
        if (bitmap == null) {
            imageWidth = 0;
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
    }
}
