package effect.photo;

import app.helpers.OrbitPosition;
import app.helpers.ShaderUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import app.ui.callbacks.EffectRenderer;

import com.bumptech.glide.f;
import com.bumptech.glide.g;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.photo.PhotoItem;

import java.io.File;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.veldedor.launcher.R;

/**
 * OpenGL ES 2.0 renderer that draws a photo item as a textured quad
 * with a color filter.
 */
public final class PhotoEffectRenderer extends EffectRenderer {

    // Projection, view and MVP matrices
    public float[] projectionMatrix;
    public float[] viewMatrix;
    public float[] mvpMatrix;

    // Array holding texture IDs (only one texture used here)
    public int[] textureIds;

    // Original image width and height
    public int[] textureWidths;
    public int[] textureHeights;

    // Camera eye position
    public OrbitPosition eyePosition;

    // Matrices for color filters
    public float[] colorFilterMatrix;
    public float[] baseFilterMatrix;

    // Filter matrix used for a white tint
    public float[] identityMatrix;
    // Filter matrix that the offset adjustment skips
    public float[] passthroughMatrix;

    // Predefined color filter matrices
    public float[] presetFilterMatrix1;
    public float[] presetFilterMatrix2;
    public float[] presetFilterMatrix3;
    public float[] presetFilterMatrix4;
    public float[] presetFilterMatrix5;

    // Flag whether the texture needs to be (re)loaded
    public boolean needsReload;

    // Vertex coordinates for the image quad
    public float[] vertexCoords;
    // Texture coordinates
    public float[] texCoordValues;

    // Buffers holding vertex data
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    // OpenGL program handle
    public int program;
    // Vertex and fragment shader handles
    public int[] shaderIds;

    // Handles for shader attributes
    public int positionHandle;
    public int texCoordHandle;
    public int alphaHandle;
    public int mvpMatrixHandle;

    public PhotoEffectRenderer(Context context) {
        super(context);
    }

    /**
     * Creates (or recreates) the OpenGL program with the texture vertex/fragment shaders.
     */
    @Override
    public final void createProgram() {
        // Clear any previously bound program
        GLES20.glUseProgram(0);
        // Delete old shaders and program
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);

        // Create and link a new OpenGL program with the shader sources from raw resources
        program = ShaderUtil.buildProgram(
                f.x(context, R.raw.vertex_shader),
                f.x(context, R.raw.fragment_shadder),
                shaderIds);

        // Get the handle for the MVP matrix in the vertex shader
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");

        // Get the attribute handles for position, texture coords, and alpha
        positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_TexCoords");
        alphaHandle = GLES20.glGetAttribLocation(program, "a_Alpha");
    }

    /**
     * Releases the image texture.
     */
    @Override
    public final void releaseTextures() {
        if (textureIds != null && textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            // Null marks that draw must load the texture again.
            textureIds = null; // Reset after deletion
        }
    }

    /**
     * Adjusts the red and blue channels of the color filter by the current offset.
     */
    @Override
    public final void applyColorFilter(float[] matrix, OrbitPosition orbitPosition) {
        // The superclass runs first, so the offset written here is the last change to the red and
        // blue diagonal entries before drawing.
        super.applyColorFilter(matrix, orbitPosition);

        // Adjust red and blue channels with offset values
        if (colorFilterMatrix != null
                && colorFilterMatrix != identityMatrix
                && colorFilterMatrix != passthroughMatrix) {
            // Offsets are added to the untouched base values rather than to the current entries,
            // so repeated frames do not accumulate the offset.
            colorFilterMatrix[0] = baseFilterMatrix[0] + this.offset[0];
            colorFilterMatrix[10] = baseFilterMatrix[10] + this.offset[1];
        }
    }

    @Override
    public final void applyItemTint(JalraRoItem item) {
        super.applyItemTint(item);
        if (item instanceof PhotoItem) {
            int color = ((PhotoItem) item).colorFilter;
            // A zero color leaves the filter matrices as they were.
            if (color != 0) {
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                Integer.toHexString(color);
                // Only opaque white takes this branch; any other nonzero color, including other
                // alpha values, picks a random preset.
                if (color == 0xffffffff) {
                    // White tint uses the fixed filter matrix
                    colorFilterMatrix = identityMatrix;
                    // The base copy is taken from the shared white matrix, and that matrix itself
                    // is then overwritten, so later tints change it for every user.
                    System.arraycopy(colorFilterMatrix, 0, baseFilterMatrix, 0, 16);

                    baseFilterMatrix[0] = red / 255f;    // Red
                    baseFilterMatrix[5] = green / 255f;  // Green
                    baseFilterMatrix[10] = blue / 255f;  // Blue
                    baseFilterMatrix[15] = 1f;

                    colorFilterMatrix[0] = baseFilterMatrix[0];
                    colorFilterMatrix[5] = baseFilterMatrix[5];
                    colorFilterMatrix[10] = baseFilterMatrix[10];
                    colorFilterMatrix[15] = 1f;
                } else {
                    // Pick a random color preset
                    List<float[]> presetFilters = new ArrayList<>();
                    presetFilters.add(presetFilterMatrix1);
                    presetFilters.add(presetFilterMatrix2);
                    presetFilters.add(presetFilterMatrix3);
                    presetFilters.add(presetFilterMatrix4);
                    presetFilters.add(presetFilterMatrix5);

                    // A new Random per call means the preset is chosen independently each time the
                    // tint is applied.
                    int filterIndex = new Random().nextInt(presetFilters.size());
                    colorFilterMatrix = presetFilters.get(filterIndex);
                    // A fresh array is needed because baseFilterMatrix may still alias nothing or
                    // hold the previous preset, and it must not be the same array as the preset it
                    // copies.
                    baseFilterMatrix = new float[16];

                    System.arraycopy(colorFilterMatrix, 0, baseFilterMatrix, 0, baseFilterMatrix.length);

                    baseFilterMatrix[0] = red / 255f;    // Red
                    baseFilterMatrix[5] = green / 255f;  // Green
                    baseFilterMatrix[10] = blue / 255f;  // Blue
                    baseFilterMatrix[15] = 1f;

                    // Writing into the chosen preset mutates that shared preset array, so a preset
                    // keeps the last tint applied to it until it is picked again.
                    colorFilterMatrix[0] = baseFilterMatrix[0];
                    colorFilterMatrix[5] = baseFilterMatrix[5];
                    colorFilterMatrix[10] = baseFilterMatrix[10];
                    colorFilterMatrix[15] = 1f;
                }
            }
        }
    }

    /**
     * Draws the texture quad with transformations applied.
     */
    @Override
    public final void draw() {
        // Only reload when needed and a photo item is present
        if (needsReload || textureIds == null) {
            BaseConfigItem item = currentItem;
            if (item != null && item instanceof PhotoItem) {
                PhotoItem photoItem = (PhotoItem) item;
                textureIds = new int[1];
                textureWidths = new int[1];
                textureHeights = new int[1];
                Bitmap bitmap;
                try {
                    if (photoItem.isBuiltIn) {
                        // Decoded bitmaps are copied to a mutable ARGB_8888 bitmap; a null decode
                        // result throws here and is caught below.
                        bitmap = BitmapFactory.decodeResource(context.getResources(), 0)
                                .copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        String photoPath = photoItem.filePath;
                        bitmap = BitmapFactory.decodeFile(photoPath).copy(Bitmap.Config.ARGB_8888, true);
                    }
                } catch (Exception e) {
                    textureIds = null;
                    return;
                }
                int[] textureSize = new int[2];
                // The returned width and height come back through textureSize, indices 0 and 1.
                textureIds[0] = g.y(bitmap, textureSize);
                textureWidths[0] = textureSize[0];
                textureHeights[0] = textureSize[1];
                if (textureIds != null) {
                    needsReload = false;
                    imageWidth = textureWidths[0];
                    imageHeight = textureHeights[0];
                    // Only an unscaled item is resized, and only when the image reaches the
                    // surface in either dimension. Example: a 2000x1000 image on a 1000x800
                    // surface gives max(500/2000, 400/1000) = 0.4.
                    if (currentItem.scale == 1f && (imageWidth >= surfaceWidth || imageHeight >= surfaceHeight)) {
                        float zoom1 = (surfaceWidth / 2f) / imageWidth;
                        float zoom2 = (surfaceHeight / 2f) / imageHeight;
                        currentItem.scale = Math.max(zoom1, zoom2);
                    }
                }
            }
        }

        if (textureIds == null || currentItem == null) return;

        // Ensure the shader program is created
        ensureProgram();

        // Activate the shader program and enable blending
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE for the source assumes colors already premultiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Enable active texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Enable vertex attribute arrays for position and texture coords
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Scale vertex coordinates if item exists
        if (currentItem != null) {
            float scale = currentItem.scale;
            // Quad half-extents in clip units grow with image size relative to the surface; the x
            // extent is also multiplied by aspectRatio to match the frustum width.
            float texScaleX = (imageWidth / (float) surfaceWidth) * aspectRatio;
            float texScaleY = imageHeight / (float) surfaceHeight;

            // Vertex order is top-left, bottom-left, top-right, bottom-right, which a triangle
            // strip needs to cover the quad with two triangles.
            vertexCoords[0] = -scale * texScaleX;
            vertexCoords[1] = scale * texScaleY;

            vertexCoords[3] = -scale * texScaleX;
            vertexCoords[4] = -scale * texScaleY;

            vertexCoords[6] = scale * texScaleX;
            vertexCoords[7] = scale * texScaleY;

            vertexCoords[9] = scale * texScaleX;
            vertexCoords[10] = -scale * texScaleY;

            // Update vertex buffer
            ((Buffer) vertexBuffer).position(0);
            vertexBuffer.put(vertexCoords);
            ((Buffer) vertexBuffer).position(0);

            // Set texture coordinates
            texCoordValues[0] = 0f;
            texCoordValues[1] = 0f;
            texCoordValues[2] = 0f;
            texCoordValues[3] = 1f;
            texCoordValues[4] = 1f;
            texCoordValues[5] = 0f;
            texCoordValues[6] = 1f;
            texCoordValues[7] = 1f;

            // Update texture coordinate buffer
            ((Buffer) texCoordBuffer).position(0);
            texCoordBuffer.put(texCoordValues);
            ((Buffer) texCoordBuffer).position(0);
        }

        // Compute MVP matrix
        if (currentItem != null) {
            Matrix.setIdentityM(viewMatrix, 0);

            float ratio = aspectRatio;
            // The near plane at 1 with half-height 0.05 gives a narrow view; with the eye at
            // distance 20 the visible half-height at z = 0 is 1.
            Matrix.frustumM(projectionMatrix, 0, -ratio / 20f, ratio / 20f, -0.05f, 0.05f, 1f, 40f);

            // The eye position is reset each frame before applyColorFilter, which may move it.
            eyePosition.setPositionFromAngles(0f, 0f, 20f);
            applyColorFilter(viewMatrix, eyePosition);

            float eyeX = eyePosition.x;
            float eyeY = eyePosition.y;
            float eyeZ = eyePosition.z;
            // Looking straight along -z from the eye keeps the view axis perpendicular to the
            // quad.
            Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, eyeX, eyeY, 0f, 0f, 1f, 0f);

            // Position and rotation transformations
            Matrix.translateM(viewMatrix, 0, currentItem.xValue, currentItem.yValue, currentItem.zValue);
            float rotation = currentItem.angle;
            Matrix.rotateM(viewMatrix, 0, rotation, 0f, 0f, 1f);

            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        }

        // Bind texture and set transformations
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        // Set alpha value
        GLES20.glVertexAttrib1f(alphaHandle, currentItem.alpha);

        // Apply color filter
        int filterHandle = GLES20.glGetUniformLocation(program, "uColorFilter");
        GLES20.glUniformMatrix4fv(filterHandle, 1, false, colorFilterMatrix, 0);

        // Pass vertex and texture data to shader
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        // Draw the quad
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);

        // Disable attributes and blending
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisable(GLES20.GL_BLEND);

        // The superclass draw runs after blending is disabled and attributes are released.
        super.draw();
    }
}
