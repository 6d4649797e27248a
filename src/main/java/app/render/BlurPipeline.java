/*
 * Groups mutable blur rendering state with no behavior: a shader, a source texture, two frame
 * buffers, a batch, a size, a pass count and an initialized flag.
 */
package app.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class BlurPipeline {
    public ShaderProgram shader;
    public Texture source;
    public FrameBuffer firstBuffer;
    public FrameBuffer secondBuffer;
    public SpriteBatch batch;
    public int width;
    public int height;
    public boolean initialized;
    public int passes;
}
