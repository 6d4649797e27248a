/*
 * Renders a depth-based parallax wallpaper with libGDX. The constructor reads config.json, create
 * queues the wallpaper, depth, salience, background and layer textures, and render finishes setup
 * on the first frame after the asset manager reports that everything has loaded. That setup frame
 * builds two 129 by 129 vertex grid meshes, sizes the quads to cover the view, runs inpaint shader
 * passes over the wallpaper into a frame buffer, and blurs a one-eighth-size copy of the result.
 * Later frames ease the camera's yaw and pitch toward the sensor controller's targetYaw and
 * targetPitch, or back to zero after two seconds without sensor events, then draw the background
 * mesh and the foreground mesh with their own shaders. updatePlaneSize has to run before
 * updateTransforms and before the blur model is placed, because both read quadWidth and
 * quadHeight.
 */
package parallax;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Size;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.bumptech.glide.f;
import com.bumptech.glide.g;
import com.google.gson.Gson;
import com.xlib.mesh3dparallax.data.LiveWallpaperConfig;

import gb.WallpaperRenderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import scene.ParallaxLayer;
import sensor.SensorParallaxController;
import app.render.BlurPipeline;

/**
 * Keeps all render state in public fields; loadPending and ready choose which half of render runs,
 * so the loading half fills the mesh, texture and transform fields that the drawing half reads.
 */
public final class ParallaxWallpaper extends WallpaperApplication {

    /**
     * Sorts the configured layer options in create before the ParallaxLayer objects are built, so
     * the layers list follows the comparator's order.
     */
    public static final LayerOrderComparator LAYER_ORDER = new LayerOrderComparator();
    /**
     * Parsed from config.json in the constructor, or LiveWallpaperConfig.EMPTY when that file does
     * not exist.
     */
    public final LiveWallpaperConfig config;
    /**
     * Set from the wallpaper image path on the setup frame; its orientation tells updatePlaneSize
     * whether to swap width and height, and its matrix is the rightmost factor of each quad
     * transform, so it acts on the vertices first.
     */
    public WallpaperRenderer renderer;

    public ShaderProgram backgroundShader;
    public ShaderProgram foregroundShader;

    /**
     * True from create until setup succeeds; while it is true, render only clears the screen and
     * polls the asset manager.
     */
    public boolean loadPending;
    /**
     * Set when loadPending is cleared; the drawing half of render runs only while this is true.
     */
    public boolean ready;
    /**
     * Makes the inpaint passes run a single time, and gates resize so the camera and viewport are
     * reconfigured only after setup.
     */
    public boolean backgroundInpainted;

    /**
     * Grid meshes from buildMesh: the background one gets widened UVs when highDetail is set, the
     * foreground one keeps UVs from 0 to uvScale.
     */
    public Mesh backgroundMesh;
    public Mesh foregroundMesh;

    public ModelBatch modelBatch;

    /**
     * Covers the whole wallpaper texture, flipped vertically; updatePlaneSize reads its pixel size
     * to get the image aspect.
     */
    public TextureRegion wallpaperRegion;
    public Texture wallpaperTexture;
    public Texture depthTexture;
    public Texture maskTexture;
    public Texture inpaintedTexture;
    public Texture depthBgTexture;
    public Texture borderTexture;

    /**
     * Created once in setupCamera and reset there to cameraPosition; applyCameraRotation puts yaw
     * and pitch on top.
     */
    public PerspectiveCamera camera;
    public float viewWidth;
    public float viewHeight;
    /**
     * Half-extents of the area covered at the plane's distance; the quads span -1 to 1, so scaling
     * by these fills the view.
     */
    public float quadWidth;
    public float quadHeight;
    /**
     * UV span across a quad; create sets both to 1, so a texture maps once across the quad.
     */
    public float uvScaleX;
    public float uvScaleY;
    /**
     * Extra UV added on each side of the background mesh; with margin 1 and uvScale 1 its UVs run
     * from -1 to 2.
     */
    public float marginX;
    public float marginY;
    /**
     * Target angles for the stepping in render, copied from the sensor controller, or from the
     * current angles while recentring.
     */
    public float prevYawAngle;
    public float prevPitchAngle;
    /**
     * Current camera rotation in degrees, clamped by addYaw and addPitch to the controller's
     * maxYaw and maxPitch.
     */
    public float yawAngle;
    public float pitchAngle;
    /**
     * Vertical field of view in degrees; updatePlaneSize and computeLayerScale take the tangent of
     * its half-angle, which is about 1.
     */
    public final float fieldOfView = 90f;
    /**
     * When true, the background mesh gets the widened UV range and its transform is scaled three
     * times.
     */
    public boolean highDetail;

    /**
     * Model matrices sent as u_modelMatrix to the two shaders; updateTransforms sets both.
     */
    public Matrix4 backgroundTransform;
    public Matrix4 foregroundTransform;
    /**
     * Texture file names picked by resolveImageName in create and read back from the asset manager
     * on the setup frame.
     */
    public String depthTextureName;
    public String salienceTextureName;
    public String albedoBgTextureName;
    public String depthBgTextureName;
    public String borderBgTextureName;

    /**
     * Both are fixed at 1 in the constructor; updateTransforms multiplies the quad sizes by them.
     */
    public final float foregroundScale;
    public final float backgroundScale;
    /**
     * Depth scales of the two mesh transforms, taken from the z of a (45, 45, 10) vector, so both
     * are 10.
     */
    public final float foregroundScaleZ;
    public final float backgroundScaleZ;
    /**
     * Degrees by which updateTransforms tilts the foreground quad about the X axis.
     */
    public final float tiltAngle;

    public SensorParallaxController sensorController;


    /**
     * Base eye position 60 units in front of the origin; applyCameraRotation resets the camera to
     * it before rotating.
     */
    public final Vector3 cameraPosition = new Vector3(0f, 0f, 60f);
    public final Vector3 cameraTarget = new Vector3(0f, 0f, 0f);
    /**
     * Passed as the four numeric arguments of the SensorParallaxController constructor in create.
     */
    public final Vector3 backgroundOffset = new Vector3(5f, 5f, 0f);
    public final Vector3 foregroundOffset = new Vector3(15f, 15f, 0f);
    /**
     * Puts the foreground quad at z -10, two units in front of the background plane.
     */
    public final Vector3 foregroundTranslation = new Vector3(0f, 0f, -10f);
    /**
     * Background plane position at z -12; the border and blur quads sit ten units further back, at
     * z -22.
     */
    public final Vector3 planeTranslation = new Vector3(0f, 0f, -12f);
    /**
     * Holds the inpainted wallpaper after setup; it is the background's albedo texture and the
     * source of the blur.
     */
    public FrameBuffer inpaintBuffer;
    public ModelInstance borderModel;
    public ModelInstance blurModel;
    public BlurPipeline blurPipeline;
    /**
     * True when the config has a parallaxOptions layer list; gates both the layer objects and the
     * loading of their textures.
     */
    public boolean hasParallaxLayers;
    public final ArrayList<ParallaxLayer> layers = new ArrayList<>();

    /**
     * Reads the config synchronously, so a large or slow config.json delays construction; the
     * GL-dependent work waits for create.
     */
    public ParallaxWallpaper(Context context, String directory) {
        super();
        this.context = context;
        // Registers this object as a listener for the first sensor found among the two requested
        // types, trying type 4 before type 1; with neither present, nothing is registered here.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(4);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(1);
        }

        if (sensor != null) {
            sensorManager.registerListener(this, sensor, 3);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Size size = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
        size.getWidth();
        size.getHeight();

        new Handler(Looper.getMainLooper());
        this.wallpaperDir = directory;
        LiveWallpaperConfig clwConfig2;
        // A missing config.json falls back to LiveWallpaperConfig.EMPTY; the finally block closes
        // the reader whether or not parsing succeeds.
        File configFile = new File(directory, "config.json");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(configFile));
            try {
                clwConfig2 = new Gson().fromJson(reader, LiveWallpaperConfig.class);
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            clwConfig2 = LiveWallpaperConfig.EMPTY;
        }

        this.config = clwConfig2;
        // highDetail starts true, so the background mesh gets the widened UVs and the tripled
        // transform.
        this.highDetail = true;
        this.foregroundScale = 1.0f;
        this.backgroundScale = 1.0f;
        Vector3 foregroundScaleVector = new Vector3(45f, 45f, 10f);
        Vector3 backgroundScaleVector = new Vector3(45f, 45f, 10f);
        this.foregroundScaleZ = foregroundScaleVector.z;
        this.backgroundScaleZ = backgroundScaleVector.z;
        this.tiltAngle = 5f;
        this.highDetail = true;
    }

    /** Linearly maps value from [0, inMax] to [outMin, outMax]. */
    public static float remap(float value, float inMax, float outMin, float outMax) {
        // Example: remap(0.5, 1, -1, 2) gives 3 * 0.5 / 1 - 1 = 0.5. An inMax of zero divides by
        // zero and gives infinity or NaN.
        return (outMax - outMin) * (value - 0.0f) / (inMax - 0.0f) + outMin;
    }

    /**
     * Adds angle to yawAngle, clamps the sum to plus or minus maxYaw, then rebuilds the camera
     * orientation. Example: with maxYaw 10 and yaw 8, adding 5 gives 13, which is clamped to 10.
     * Does nothing before the camera exists, and reads sensorController once it does; create
     * builds the controller right after the camera.
     */
    public final void addYaw(float angle) {
        if (this.camera != null) {
            this.yawAngle += angle;
            if (Float.compare(Math.abs(this.yawAngle), this.sensorController.maxYaw) > 0) {
                this.yawAngle = Float.compare(this.yawAngle, 0f) <= 0 ? -1.0f * this.sensorController.maxYaw : this.sensorController.maxYaw;
            }

            this.applyCameraRotation();
        }
    }

    /**
     * Works like addYaw for pitch against maxPitch, but holds the object's lock, the same lock
     * updateLayerTransform takes.
     */
    public final void addPitch(float angle) {
        synchronized (this) {
            if (this.camera != null) {
                this.pitchAngle += angle;
                if (Float.compare(Math.abs(this.pitchAngle), this.sensorController.maxPitch) > 0) {
                    this.pitchAngle = Float.compare(this.pitchAngle, 0f) <= 0 ? -1.0f * this.sensorController.maxPitch : this.sensorController.maxPitch;
                }

                this.applyCameraRotation();
            }
        }
    }

    /**
     * Builds a grid of 129 by 129 vertices over x and y from -1 to 1, with 128 segments a side, so
     * each step is 2 / 128 = 0.015625; rows run from y = 1 down to -1 and zPos carries the x
     * coordinate. The attribute names a_v3Position and a_v2UV have to match the shaders that
     * render the mesh.
     */
    public final Mesh buildMesh(boolean applyScaling) {
        MeshBuilder meshBuilder = new MeshBuilder();
        VertexAttributes attrs = new VertexAttributes(new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_v3Position"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_v2UV"));
        int segmentCount = 128;
        int vertexCount = segmentCount + 1;
        meshBuilder.begin(attrs, GL20.GL_TRIANGLES);
        MeshPartBuilder.VertexInfo vertexInfo = new MeshPartBuilder.VertexInfo();
        float step = 2f / segmentCount;
        float yPos = 1.0f;
        int row;
        for (row = 0; row < vertexCount; ++row) {
            float zPos = -1.0f;
            for (int column = 0; column < 129; ++column) {
                // u follows x and v follows -y, so the top-left vertex gets (0, 0) and the
                // bottom-right gets (uvScaleX, uvScaleY).
                float uValue = remap((zPos + 1.0f) * 0.5f, 1.0f, 0.0f, this.uvScaleX);
                float vValue = remap((-yPos + 1.0f) * 0.5f, 1.0f, 0.0f, this.uvScaleY);
                // Widens the UVs by the margin on each side. With uvScale 1 and margin 1, u = 0
                // maps to -1, u = 0.5 stays 0.5 and u = 1 maps to 2, so the mesh samples three
                // texture widths; the mirrored wrap on the inpaint buffer fills the part outside 0
                // to 1.
                if (applyScaling) {
                    uValue = remap(uValue, this.uvScaleX, 0.0f - this.marginX, this.marginX + this.uvScaleX);
                    vValue = remap(vValue, this.uvScaleY, 0.0f - this.marginY, this.marginY + this.uvScaleY);
                }
                vertexInfo.setPos(zPos, yPos, 0.0f).setUV(uValue, vValue);
                meshBuilder.vertex(vertexInfo);
                zPos += step;
            }
            yPos -= step;
        }
        // 128 by 128 cells, each two triangles of three indices, gives 98304 indices. The largest
        // vertex index is 129 * 129 - 1 = 16640, which fits in a short.
        meshBuilder.ensureIndices((segmentCount) * (segmentCount) * 6);
        for (row = 0; row < segmentCount; ++row) {
            for (int column = 0; column < segmentCount; ++column) {
                // The cell's top-left vertex: +1 is to its right, +129 below it and +130
                // below-right, so each cell splits into two triangles along the diagonal from
                // top-left to bottom-right.
                int startIndex = row * 129 + column;
                meshBuilder.index((short) startIndex, (short) (startIndex + 130), (short) (startIndex + 1), (short) startIndex, (short) (startIndex + 129), (short) (startIndex + 130));
            }
        }
        return meshBuilder.end();
    }

    /**
     * Builds a -1 to 1 quad facing +z, with UVs from 0 to uvScale, a diffuse texture, alpha test
     * at 0 and default blending; the caller owns the returned model, and dispose releases the
     * border and blur ones.
     */
    public final ModelInstance createTexturedPlane(Texture texture) {
        TextureAttribute attr = TextureAttribute.createDiffuse(texture);
        Material material = new Material();
        material.set(attr, FloatAttribute.createAlphaTest(0.0f), new BlendingAttribute());
        int attrs = VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates;
        ModelBuilder builder = new ModelBuilder();
        builder.begin();
        MeshPartBuilder partBuilder = builder.part("rect", GL20.GL_TRIANGLES, attrs, material);
        partBuilder.setUVRange(0.0f, 0.0f, this.uvScaleX, this.uvScaleY);
        partBuilder.rect(-1f, -1f, 0f, 1f, -1f, 0f, 1f, 1f, 0f, -1f, 1f, 0f, 0f, 0f, 1f);
        Model model = builder.end();
        return new ModelInstance(model);
    }

    /**
     * Returns baseName plus .jpg when that file exists in wallpaperDir, otherwise baseName plus
     * .png without checking that the png exists; for example "depth" gives "depth.jpg" when
     * depth.jpg is there.
     */
    public final String resolveImageName(String baseName) {
        String jpgName = baseName.concat(".jpg");
        return new File(this.wallpaperDir + File.separator + jpgName).exists() ? jpgName : baseName.concat(".png");
    }

    /**
     * Creates the camera on the first call only. Every call resets the field of view, viewport,
     * position and look-at target and sets near and far to 1 and 1000, which drops any yaw and
     * pitch until applyCameraRotation runs again.
     */
    public final void setupCamera(float width, float height) {
        if (this.camera == null) {
            this.camera = new PerspectiveCamera();
        }

        this.camera.fieldOfView = fieldOfView;
        this.camera.viewportWidth = width;
        this.camera.viewportHeight = height;
        this.camera.position.set(this.cameraPosition);
        this.camera.lookAt(this.cameraTarget);
        this.camera.near = 1f;
        this.camera.far = 1000f;
        this.camera.update();
    }

    /**
     * Each layer's texture must already be loaded by assetManager. The method builds a rect sized
     * in texture pixels and centred on the origin, applies the image's EXIF orientation, computes
     * a fitting scale when the config gave 0, and writes the layer's transform.
     */
    public final void loadLayers() {
        for (ParallaxLayer layer : layers) {
            try {
                layer.texture = assetManager.get(layer.fileName, Texture.class);
                layer.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                float quadHalfWidth = layer.texture.getWidth() / 2f;
                float quadHalfHeight = layer.texture.getHeight() / 2f;
                Attribute[] attributes = {new TextureAttribute(TextureAttribute.Diffuse, layer.texture)};
                Material material = new Material(attributes);
                material.set(FloatAttribute.createAlphaTest(0.0f), new BlendingAttribute());
                ModelBuilder modelBuilder = new ModelBuilder();
                Model layerModel = modelBuilder.createRect(-quadHalfWidth, -quadHalfHeight, 0f, quadHalfWidth, -quadHalfHeight, 0f, quadHalfWidth, quadHalfHeight, 0f, -quadHalfWidth, quadHalfHeight, 0f, 0f, 0f, 1f, material, VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates);
                layer.instance = new ModelInstance(layerModel);
                layer.orientation = new Matrix4();
            } catch (Exception e) {
                // An exception in the block above returns from the whole method, so this layer and
                // every later one keep no model instance or transform.
                return;
            }

            // Apply the image's EXIF orientation to the layer transform.
            try {
                String imagePath = this.wallpaperDir + File.separator + layer.fileName;
                ExifInterface exif = new ExifInterface(imagePath);
                // A missing tag reads as ORIENTATION_NORMAL and falls to the default case; a
                // failure to read the file is swallowed, so orientation stays the identity set
                // above.
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        layer.orientation.scale(-1f, 1f, 1f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        layer.orientation.rotate(0f, 0f, 1f, 180f);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        layer.orientation.rotate(0f, 0f, 1f, 180f);
                        layer.orientation.scale(-1f, 1f, 1f);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        layer.orientation.rotate(0f, 0f, 1f, -90f);
                        layer.orientation.scale(1f, -1f, 1f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        layer.orientation.rotate(0f, 0f, 1f, -90f);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        layer.orientation.rotate(0f, 0f, 1f, 90f);
                        layer.orientation.scale(1f, -1f, 1f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        layer.orientation.rotate(0f, 0f, 1f, 90f);
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {
            }

            // A configured scale of exactly 0 means fit the layer to the view; any other value is
            // used as given.
            try {
                if (layer.scale == 0.0f) {
                    this.computeLayerScale(layer);
                }

                this.updateLayerTransform(layer);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Resets the camera to its base position and direction, then applies the absolute yaw about Y
     * and pitch about X around the target, so repeated calls with the same angles give the same
     * view instead of adding up.
     */
    public final void applyCameraRotation() {
        if (this.camera != null) {
            this.camera.position.set(this.cameraPosition);
            this.camera.lookAt(this.cameraTarget);
            this.camera.rotateAround(this.cameraTarget, Vector3.Y, this.yawAngle);
            this.camera.rotateAround(this.cameraTarget, Vector3.X, this.pitchAngle);
            this.camera.update();
        }
    }

    /**
     * Runs on the GL thread once a context exists. Everything that needs GL or the asset manager
     * starts here, and the heavy setup is deferred to render.
     */
    @Override
    public final void create() {
        super.create();
        // The camera viewport is the screen in pixels, so the aspect used later in updatePlaneSize
        // and computeLayerScale is the screen's.
        this.viewWidth = Gdx.graphics.getWidth();
        this.viewHeight = Gdx.graphics.getHeight();
        this.setupCamera(this.viewWidth, this.viewHeight);
        this.modelBatch = new ModelBatch();
        this.viewport.setCamera(this.camera);
        this.backgroundShader = g.r("image3d_background");
        this.foregroundShader = g.r("image3d_foreground");
        // Standard alpha blending, source alpha against one minus source alpha.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.uvScaleX = this.config.options.getClass() == null ? 1.0f : 1.0f;
        this.uvScaleY = this.config.options.getClass() == null ? 1.0f : 1.0f;
        this.marginX = this.config.options.getClass() == null ? 1.0f : 1.0f;
        this.marginY = this.config.options.getClass() == null ? 1.0f : 1.0f;
        this.config.options.getClass();
        // A config without parallaxOptions, or without a layer list in it, skips the layer objects
        // and their loads.
        this.hasParallaxLayers = this.config.parallaxOptions != null && this.config.parallaxOptions.layers != null;
        if (this.hasParallaxLayers) {
            // Sorting changes the config's own list in place, and the texture-load loop below
            // walks the same sorted list.
            Collections.sort(this.config.parallaxOptions.layers, LAYER_ORDER);
            for (LiveWallpaperConfig.ParallaxLayerOptions layerOpts : this.config.parallaxOptions.layers) {
                ParallaxLayer newLayer = new ParallaxLayer();
                newLayer.fileName = layerOpts.filename;
                // oz becomes the layer's z, used by computeLayerScale and updateLayerTransform.
                newLayer.depth = layerOpts.oz;
                newLayer.scale = layerOpts.scale;
                newLayer.rotation = layerOpts.rotation;
                newLayer.offset = new Vector2(layerOpts.offset[0], layerOpts.offset[1]);
                this.layers.add(newLayer);
            }
        }

        // Set before the loads are queued, so the first render call starts polling the asset
        // manager.
        this.loadPending = true;
        this.depthTextureName = this.resolveImageName("depth");
        this.salienceTextureName = this.resolveImageName("salience");
        this.depthBgTextureName = this.resolveImageName("depthbg");
        this.albedoBgTextureName = this.resolveImageName("albedobg");
        this.borderBgTextureName = this.resolveImageName("borderbg");
        // Depth, salience and depthbg load as single-channel intensity textures with linear
        // filtering; wallpaper, albedobg and borderbg use the default parameters.
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.format = Pixmap.Format.Intensity;
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("wallpaper.jpg", Texture.class);
        assetManager.load(this.depthTextureName, Texture.class, param);
        assetManager.load(this.salienceTextureName, Texture.class, param);
        assetManager.load(this.depthBgTextureName, Texture.class, param);
        assetManager.load(this.albedoBgTextureName, Texture.class);
        assetManager.load(this.borderBgTextureName, Texture.class);
        if (this.hasParallaxLayers) {
            for (LiveWallpaperConfig.ParallaxLayerOptions layerOpts : this.config.parallaxOptions.layers) {
                assetManager.load(layerOpts.filename, Texture.class);
            }
        }

        boolean orthographic = (Object) this.camera instanceof OrthographicCamera;
        // Built after setupCamera, which addYaw and addPitch rely on once the camera exists.
        this.sensorController = new SensorParallaxController(this.context, this.backgroundOffset.x, this.backgroundOffset.y, this.foregroundOffset.x, this.foregroundOffset.y);
        // Unregistering first keeps the controller's listener from being registered twice when it
        // was already active.
        if (this.sensorController.sensor != null) {
            this.sensorController.sensorManager.unregisterListener(this.sensorController.listener);
            this.sensorController.sensorManager.registerListener(this.sensorController.listener, this.sensorController.sensor, 1);
        }
    }

    /**
     * Computes half-extents for a quad at planeTranslation that covers the view at the image's
     * aspect. Example: camera at z 60 and plane at -12 give a distance of 72 and a half-height of
     * about 72; on a 1080 by 1920 screen the view's half-width is 72 * 0.5625 = 40.5. A 1000 by
     * 1500 image gives quadWidth 48, already wide enough; a 500 by 1500 image gives 24, so both
     * are scaled by 40.5 / 24 = 1.6875, to 40.5 by 121.5.
     */
    public final void updatePlaneSize() {
        int imgWidth;
        // Orientation values 5 through 8 swap the region's width and height before the aspect is
        // taken.
        boolean isVertical = this.renderer.orientation == 5 || this.renderer.orientation == 6 || this.renderer.orientation == 7 || this.renderer.orientation == 8;
        if (isVertical) {
            imgWidth = wallpaperRegion.getRegionHeight();
        } else {
            imgWidth = wallpaperRegion.getRegionWidth();
        }

        int imgHeight;
        if (isVertical) {
            imgHeight = wallpaperRegion.getRegionWidth();
        } else {
            imgHeight = wallpaperRegion.getRegionHeight();
        }

        double distance = this.camera.position.dst(this.planeTranslation);
        // 0.017453 converts degrees to radians; tan of the half-angle times the distance is the
        // half-height of the visible area there.
        double viewHeightAtDistance = Math.tan(this.fieldOfView * 0.5f * 0.017453f) * distance;
        double viewWidthAtDistance = (this.camera.viewportWidth / this.camera.viewportHeight) * viewHeightAtDistance;
        this.quadHeight = (float) viewHeightAtDistance;
        if (config.clwVersion < 1) {
            this.quadHeight = this.quadHeight * (config.options.getClass() == null ? 1.0f : 1.0f);
        }

        // The quad keeps the image's aspect at first; the check below scales it up only when it
        // falls short of the view width.
        this.quadWidth = quadHeight * ((float) imgWidth / (float) imgHeight);
        if (Double.compare(this.quadWidth, viewWidthAtDistance) < 0) {
            float scaleFactor = (float) (viewWidthAtDistance / this.quadWidth);
            this.quadHeight *= scaleFactor;
            this.quadWidth *= scaleFactor;
        }
        if (config.clwVersion < 2) {
            config.options.getClass();
            config.options.getClass();
        }
    }

    /**
     * Picks a scale that fits the layer's pixel-sized rect into 80% of the view at the layer's
     * position. Example: a layer at the origin with the camera at z 60 gives distance 120 and a
     * view height of about 120, width 67.5 on a 1080 by 1920 screen; a 1000 by 1000 texture gives
     * 0.0675 and 0.12, and the smaller times 0.8 is 0.054.
     */
    public final void computeLayerScale(ParallaxLayer layer) {
        Vector3 layerPosition = new Vector3(layer.offset.x, layer.offset.y, layer.depth);
        BoundingBox boundingBox = new BoundingBox();
        layer.instance.model.calculateBoundingBox(boundingBox);
        // The distance is doubled so the tangent gives the full view height, not the half-height
        // that updatePlaneSize works with.
        double distance = this.camera.position.dst(layerPosition) * 2.0f;
        double viewHeight = Math.tan(this.fieldOfView * 0.5f * 0.017453f) * distance;
        double viewWidth = (this.camera.viewportWidth / this.camera.viewportHeight) * viewHeight;
        float scaleX = (float) viewWidth / boundingBox.getWidth();
        float scaleY = (float) viewHeight / boundingBox.getHeight();
        layer.scale = Math.min(scaleX, scaleY) * 0.8f;
    }

    /**
     * Rebuilds the transform from identity: translate to offset and depth, rotate about Z by
     * rotation degrees, scale x and y by scale. The EXIF orientation is the rightmost factor, so
     * it acts on the vertices first.
     */
    public final void updateLayerTransform(ParallaxLayer layer) {
        synchronized (this) {
            if (layer.instance != null) {
                layer.instance.transform.idt().translate(layer.offset.x, layer.offset.y, layer.depth).rotate(Vector3.Z, layer.rotation).scale(layer.scale, layer.scale, 1.0f).mul(layer.orientation);
            }
        }
    }

    /**
     * Needs updatePlaneSize and the renderer first. The border and blur quads go to z -22 and are
     * scaled to twice the half-extents.
     */
    public final void updateTransforms() {
        if (this.borderModel != null) {
            this.borderModel.transform.idt().translate(new Vector3(this.planeTranslation).add(0, 0, -10f)).translate(0, 0, 0f).scale((this.quadWidth) * 2.0f, (this.quadHeight) * 2.0f, 1.0f).mul((Matrix4) this.renderer.matrix);
        }

        if (this.blurModel != null) {
            this.blurModel.transform.idt().translate(new Vector3(this.planeTranslation).add(0, 0, -10f)).translate(0, 0, 0f).scale(this.quadWidth * 2.0f, this.quadHeight * 2.0f, 1.0f).mul((Matrix4) this.renderer.matrix);
        }

        // With highDetail the background quad is three times the cover size, which matches mesh
        // UVs spanning three texture widths, -1 to 2, so its texels stay the same size as the
        // foreground's.
        float scale = this.highDetail ? 3.0f : 1.0f;
        // translate and scale change the matrix and return it, so translateTransform and
        // backgroundTransform end up as one object.
        Matrix4 translateTransform = new Matrix4().translate(this.planeTranslation).translate(0, 0, 0f);
        this.backgroundTransform = translateTransform.scale((this.quadWidth) * this.backgroundScale * scale, this.quadHeight * this.backgroundScale * scale, this.backgroundScaleZ).mul((Matrix4) this.renderer.matrix);
        this.config.options.getClass();
        Vector3 rotationPivot = new Vector3(0, 0.5f, 0);
        // Vector3.mul changes rotationPivot in place to (0, 0.5, -10), so the negated translation
        // below undoes that same point and the tilt pivots about it.
        Matrix4 rotationTransform = new Matrix4().translate(rotationPivot.mul(new Matrix4().translate(this.foregroundTranslation)));
        rotationTransform = rotationTransform.rotate(Vector3.X, this.tiltAngle);
        rotationTransform = rotationTransform.translate(new Vector3(-rotationPivot.x, -rotationPivot.y, -rotationPivot.z));
        // After the tilt about (0, 0.5, -10), the quad moves to z -10 and is scaled to the
        // half-extents, with 10 in z.
        rotationTransform = rotationTransform.translate(this.foregroundTranslation);
        rotationTransform = rotationTransform.translate(0, 0, 0f);
        rotationTransform = rotationTransform.scale(this.quadWidth * this.foregroundScale * 1.0f, this.quadHeight * this.foregroundScale * 1.0f, this.foregroundScaleZ);
        this.foregroundTransform = rotationTransform.mul((Matrix4) this.renderer.matrix);
    }

    /**
     * Unregisters both the listener registered in the constructor and the controller's listener,
     * then releases each GL object behind a null check, so dispose also runs after a partial or
     * failed setup.
     */
    @Override
    public final void dispose() {
        ((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        if (this.sensorController != null) {
            this.sensorController.sensorManager.unregisterListener(this.sensorController.listener);
        }

        if (this.modelBatch != null) {
            this.modelBatch.dispose();
        }

        if (this.foregroundMesh != null) {
            this.foregroundMesh.dispose();
        }

        if (this.backgroundMesh != null) {
            this.backgroundMesh.dispose();
        }

        if (this.borderModel != null) {
            this.borderModel.model.dispose();
        }

        // Releases the layer models built in loadLayers.
        for (ParallaxLayer layer : this.layers) {
            if (layer.instance != null) {
                layer.instance.model.dispose();
            }
        }

        if (this.backgroundShader != null) {
            this.backgroundShader.dispose();
        }

        if (this.foregroundShader != null) {
            this.foregroundShader.dispose();
        }

        if (this.wallpaperTexture != null) {
            this.wallpaperTexture.dispose();
        }

        if (this.inpaintedTexture != null) {
            this.inpaintedTexture.dispose();
        }

        if (this.depthTexture != null) {
            this.depthTexture.dispose();
        }

        if (this.depthBgTexture != null) {
            this.depthBgTexture.dispose();
        }

        if (this.maskTexture != null) {
            this.maskTexture.dispose();
        }

        if (this.inpaintBuffer != null) {
            this.inpaintBuffer.dispose();
        }

        if (this.blurModel != null) {
            this.blurModel.model.dispose();
        }

        // The blur pipeline's buffers, batch and shader are released one by one.
        if (this.blurPipeline != null) {
            if (this.blurPipeline.firstBuffer != null) {
                this.blurPipeline.firstBuffer.dispose();
            }

            if (this.blurPipeline.secondBuffer != null) {
                this.blurPipeline.secondBuffer.dispose();
            }

            if (this.blurPipeline.batch != null) {
                this.blurPipeline.batch.dispose();
            }

            if (this.blurPipeline.shader != null) {
                this.blurPipeline.shader.dispose();
            }
        }
    }

    /**
     * Stops the controller's sensor updates; resume registers them again.
     */
    @Override
    public final void pause() {
        SensorParallaxController sensorController = this.sensorController;
        if (sensorController != null) {
            sensorController.sensorManager.unregisterListener(sensorController.listener);
        }
    }

    @Override
    public final void render() {
        // Clears on every frame in both phases, so loading frames show black.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // assetManager.update() advances loading each call and returns true once every queued
        // asset has finished.
        if (this.loadPending) {
            // An exception here is printed and loadPending stays true, so the build is retried on
            // the next frame. The inpaint and blur code below is skipped for that frame.
            if (assetManager.update()) {
                LiveWallpaperConfig clwConfig = this.config;
                try {
                    this.renderer = f.f(this.wallpaperDir + File.separator + "wallpaper.jpg");
                    this.wallpaperTexture = assetManager.get("wallpaper.jpg", Texture.class);
                    this.wallpaperTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    // Mirrored wrap lets foreground UVs outside 0 to 1 sample mirrored copies.
                    this.wallpaperTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
                    clwConfig.options.getClass();
                    clwConfig.options.getClass();
                    clwConfig.options.getClass();
                    clwConfig.options.getClass();
                    // The region spans UVs 0 to 1 of the texture; updatePlaneSize reads its region
                    // width and height.
                    this.wallpaperRegion = new TextureRegion(wallpaperTexture, 0f, 0f, 1f, 1f);
                    this.wallpaperRegion.flip(false, true);
                    this.depthTexture = assetManager.get(this.depthTextureName, Texture.class);
                    this.depthTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    this.maskTexture = assetManager.get(this.salienceTextureName, Texture.class);
                    this.maskTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    this.inpaintedTexture = assetManager.get(this.albedoBgTextureName, Texture.class);
                    this.inpaintedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    this.depthBgTexture = assetManager.get(this.depthBgTextureName, Texture.class);
                    this.depthBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    // The border texture is taken only when the asset manager reports it loaded;
                    // otherwise borderTexture stays null and no border model is made.
                    if (assetManager.isLoaded(this.borderBgTextureName, Texture.class)) {
                        this.borderTexture = assetManager.get(this.borderBgTextureName, Texture.class);
                        this.borderTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    }

                    // Built on the first successful setup only, so a retry does not create a
                    // second model.
                    if (this.borderTexture != null && this.borderModel == null) {
                        this.borderModel = this.createTexturedPlane(this.borderTexture);
                    }

                    // Order matters: the meshes read uvScale and margins from create,
                    // updatePlaneSize needs renderer and wallpaperRegion, updateTransforms needs
                    // the quad sizes, and loadLayers uses the camera.
                    this.backgroundMesh = this.buildMesh(this.highDetail);
                    this.foregroundMesh = this.buildMesh(false);
                    this.updatePlaneSize();
                    this.updateTransforms();
                    this.loadLayers();
                    // The flags flip only when every step above succeeded.
                    this.loadPending = false;
                    this.ready = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Draws the wallpaper through the inpaint shader into the first buffer, then runs
                // ten round trips of the inpaint blur shader between the two buffers, 20 passes in
                // all.
                if (!this.backgroundInpainted) {
                    int width = this.wallpaperTexture.getWidth();
                    int height = this.wallpaperTexture.getHeight();
                    FrameBuffer frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
                    FrameBuffer frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
                    SpriteBatch spriteBatch = new SpriteBatch();
                    spriteBatch.getProjectionMatrix().setToOrtho2D(0f, 0f, width, height);
                    ShaderProgram inpaintShader = g.r("img3d_bkg_inpaint");
                    ShaderProgram inpaintBlurShader = g.r("img3d_bkg_inpaint_blur");
                    frameBuffer1.begin();
                    spriteBatch.setShader(inpaintShader);
                    spriteBatch.begin();
                    // Extra textures go on units 1 and 2; unit 0 is selected again before drawing,
                    // so SpriteBatch binds the drawn texture there.
                    this.inpaintedTexture.bind(1);
                    inpaintShader.setUniformi("u_InpaintedTexture", 1);
                    this.maskTexture.bind(2);
                    inpaintShader.setUniformi("u_MaskTexture", 2);
                    Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
                    // Drawn with flipY set, so the buffer holds the image flipped vertically.
                    spriteBatch.draw(this.wallpaperTexture, 0f, 0f, (float) width, (float) height, 0, 0, width, height, false, true);
                    spriteBatch.flush();
                    frameBuffer1.end();
                    int i;
                    // Each round trip goes from frameBuffer1 to frameBuffer2 and back, so the
                    // result ends in frameBuffer1 and frameBuffer2 can be released.
                    for (i = 0; i < 10; ++i) {
                        frameBuffer2.begin();
                        spriteBatch.setShader(inpaintBlurShader);
                        this.maskTexture.bind(1);
                        inpaintBlurShader.setUniformi("u_MaskTexture", 1);
                        inpaintBlurShader.setUniformf("u_resolution", (float) width, (float) height);
                        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
                        spriteBatch.draw(frameBuffer1.getColorBufferTexture(), 0f, 0f, (float) width, (float) height, 0, 0, width, height, false, false);
                        spriteBatch.flush();
                        frameBuffer2.end();
                        frameBuffer1.begin();
                        spriteBatch.setShader(inpaintBlurShader);
                        this.maskTexture.bind(1);
                        inpaintBlurShader.setUniformi("u_MaskTexture", 1);
                        inpaintBlurShader.setUniformf("u_resolution", (float) width, (float) height);
                        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
                        spriteBatch.draw(frameBuffer2.getColorBufferTexture(), 0f, 0f, (float) width, (float) height, 0, 0, width, height, false, false);
                        spriteBatch.flush();
                        frameBuffer1.end();
                    }

                    spriteBatch.end();
                    inpaintShader.dispose();
                    inpaintBlurShader.dispose();
                    spriteBatch.dispose();
                    frameBuffer2.dispose();
                    // Mirrored wrap makes the background's UVs from -1 to 2 sample mirrored copies
                    // of the inpainted image.
                    this.inpaintBuffer = frameBuffer1;
                    this.inpaintBuffer.getColorBufferTexture().setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
                    this.backgroundInpainted = true;
                }

                // Integer division by 8; for example 1080 by 1920 becomes 135 by 240.
                Texture sourceTexture = this.inpaintBuffer.getColorBufferTexture();
                int blurWidth = sourceTexture.getWidth() / 8;
                int blurHeight = sourceTexture.getHeight() / 8;
                BlurPipeline newPipeline = new BlurPipeline();
                try {
                    newPipeline.width = blurWidth;
                    newPipeline.height = blurHeight;
                    // Each pass is one horizontal and one vertical draw, so 20 passes mean 40
                    // draws.
                    newPipeline.passes = 20;
                    newPipeline.firstBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, blurWidth, blurHeight, false);
                    newPipeline.secondBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, blurWidth, blurHeight, false);
                    ShaderProgram blurShader = g.r("blur");
                    newPipeline.shader = blurShader;
                    // begin binds the shader so its first uniform values can be set before the
                    // batch uses it.
                    newPipeline.shader.begin();
                    newPipeline.shader.setUniformf("dir", 0f, 0f);
                    newPipeline.shader.setUniformf("resolution", (float) blurWidth, (float) blurHeight);
                    newPipeline.shader.setUniformf("radius", 1f);
                    newPipeline.batch = new SpriteBatch();
                    newPipeline.initialized = true;
                } catch (Exception e) {
                    // Any exception while building the pipeline marks it uninitialized, and the
                    // blur draws below are skipped.
                    newPipeline.initialized = false;
                }

                this.blurPipeline = newPipeline;
                this.blurPipeline.source = sourceTexture;
                BlurPipeline activePipeline = this.blurPipeline;
                if (activePipeline.initialized) {
                    FrameBuffer frameBuffer1 = activePipeline.firstBuffer;
                    frameBuffer1.begin();
                    // The small buffer is cleared to mid-gray before the source is scaled down
                    // into it.
                    Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                    SpriteBatch spriteBatch = activePipeline.batch;
                    spriteBatch.setShader(null);
                    spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, activePipeline.width, activePipeline.height);
                    spriteBatch.begin();
                    // Scales the whole source into the small buffer with the batch's default
                    // shader, flipped vertically.
                    spriteBatch.draw(activePipeline.source, 0, 0, activePipeline.width, activePipeline.height, 0, 0, activePipeline.source.getWidth(), activePipeline.source.getHeight(), false, true);
                    spriteBatch.flush();
                    frameBuffer1.end();
                    int i = 0;
                    // Separable blur: alternate horizontal and vertical passes between the two buffers.
                    while (i < activePipeline.passes) {
                        spriteBatch.setShader(activePipeline.shader);
                        activePipeline.shader.setUniformf("dir", 1.0f, 0.0f);
                        activePipeline.shader.setUniformf("radius", 1.0f);
                        FrameBuffer frameBuffer2 = activePipeline.secondBuffer;
                        frameBuffer2.begin();
                        // Every pass writes back into firstBuffer, so that buffer holds the final
                        // blur.
                        spriteBatch.draw(frameBuffer1.getColorBufferTexture(), 0.0f, 0.0f, (float) activePipeline.width, (float) activePipeline.height);
                        spriteBatch.flush();
                        frameBuffer2.end();
                        activePipeline.shader.setUniformf("dir", 0.0f, 1.0f);
                        activePipeline.shader.setUniformf("radius", 1.0f);
                        frameBuffer1.begin();
                        spriteBatch.draw(frameBuffer2.getColorBufferTexture(), 0.0f, 0.0f, (float) activePipeline.width, (float) activePipeline.height);
                        spriteBatch.flush();
                        frameBuffer1.end();
                        ++i;
                    }
                    spriteBatch.end();
                }
                BlurPipeline pipeline = this.blurPipeline;
                Texture blurTexture = pipeline.firstBuffer.getColorBufferTexture();
                // ClampToEdge keeps the blur quad from wrapping at its edges.
                blurTexture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
                this.blurModel = this.createTexturedPlane(pipeline.firstBuffer.getColorBufferTexture());
                // updateTransforms ran earlier while blurModel was still null, so this sets the
                // first transform, at 1.4 times the half-extents.
                this.blurModel.transform.idt().translate(new Vector3(this.planeTranslation).add(0, 0, -10f)).translate(0, 0, 0f).scale(this.quadWidth * 1.4f, this.quadHeight * 1.4f, 1.0f).mul((Matrix4) this.renderer.matrix);
            }
        } else {
            this.viewport.apply();
            if (this.ready) {
                this.deltaTime = Gdx.graphics.getDeltaTime();
                // Marks the controller active only when the frame's delta time is positive.
                this.sensorController.active = Float.compare(this.deltaTime, 0.0f) > 0;
                float delta = this.deltaTime;
                long elapsed = System.currentTimeMillis() - this.sensorController.lastEventTime;
                // Example of recentring: with maxYaw 10 and delta 0.016 the step is 0.16 a frame,
                // so the camera comes back from 10 to 0 in about a second, and it snaps to 0 once
                // within one step.
                if (Long.compare(elapsed, 2000) > 0) {
                    // No recent sensor input: ease the camera back to the centre.
                    float rate = this.sensorController.maxYaw * 1f * delta;
                    // The sign factor moves the angle toward zero from either side.
                    if (Float.compare(Math.abs(this.yawAngle) - rate, 0.0f) > 0) {
                        this.addYaw(rate * (Float.compare(this.yawAngle, 0.0f) <= 0 ? 1.0f : -1.0f));
                    } else {
                        this.addYaw(-this.yawAngle);
                    }

                    this.prevYawAngle = this.yawAngle;
                    rate = this.sensorController.maxPitch * 1f * delta;
                    if (Float.compare(Math.abs(this.pitchAngle) - rate, 0.0f) > 0) {
                        this.addPitch(rate * (Float.compare(this.pitchAngle, 0.0f) <= 0 ? 1.0f : -1.0f));
                    } else {
                        this.addPitch(-this.pitchAngle);
                    }

                    this.prevPitchAngle = this.pitchAngle;
                    // Copying the current angles into the controller's targets lets the stepping
                    // branch start from them when input resumes.
                    this.sensorController.targetYaw = this.prevYawAngle;
                    this.sensorController.targetPitch = this.prevPitchAngle;
                } else {
                    // Step the camera towards the angles reported by the sensor.
                    this.prevYawAngle = this.sensorController.targetYaw;
                    // From here the targets come from the controller instead of the current
                    // angles.
                    this.prevPitchAngle = this.sensorController.targetPitch;
                    boolean yawChanged = Float.compare(this.yawAngle, this.prevYawAngle) != 0;
                    if (yawChanged) {
                        // The equal case is excluded by yawChanged, so direction is +1 when the
                        // target is above the current yaw and -1 when below.
                        float direction = Float.compare(this.prevYawAngle, this.yawAngle) <= 0 ? -1.0f : 1.0f;
                        // Example: with maxYaw 10 and delta 0.016 the step is 16 degrees. From yaw
                        // 0 toward 5, 0 + 16 - 5 = 11 is positive, so the step would overshoot and
                        // addYaw(5) lands on the target exactly.
                        float stepAmount = direction * 100f * this.sensorController.maxYaw * delta;
                        if (Float.compare((this.yawAngle + stepAmount - this.prevYawAngle) * direction, 0.0f) > 0) {
                            this.addYaw(this.prevYawAngle - this.yawAngle);
                        } else {
                            this.addYaw(stepAmount);
                        }
                    }

                    boolean pitchChanged = Float.compare(this.pitchAngle, this.prevPitchAngle) != 0;
                    if (pitchChanged) {
                        float pitchDirection = Float.compare(this.prevPitchAngle, this.pitchAngle) > 0 ? 1.0f : -1.0f;
                        float pitchStep = 100f * pitchDirection * this.sensorController.maxPitch * delta;
                        if (Float.compare((this.pitchAngle + pitchStep - this.prevPitchAngle) * pitchDirection, 0.0f) > 0) {
                            this.addPitch(this.prevPitchAngle - this.pitchAngle);
                        } else {
                            this.addPitch(pitchStep);
                        }
                    }
                }

                try {
                    // The background needs the inpaint buffer as its albedo texture and is skipped
                    // without it.
                    if (this.backgroundMesh != null && this.inpaintBuffer != null) {
                        this.modelBatch.begin(this.camera);
                        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
                        // LEQUAL lets fragments at equal depth still draw.
                        Gdx.gl.glDepthFunc(GL20.GL_LEQUAL);
                        this.modelBatch.getRenderContext().setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        this.backgroundShader.begin();
                        this.backgroundShader.setUniformMatrix("u_projTrans", this.camera.combined);
                        this.backgroundShader.setUniformMatrix("u_modelMatrix", this.backgroundTransform);
                        // Four textures on units 0 to 3, each matched to its sampler uniform.
                        this.inpaintBuffer.getColorBufferTexture().bind(0);
                        this.backgroundShader.setUniformi("u_AlbedoTexture", 0);
                        this.depthBgTexture.bind(1);
                        this.backgroundShader.setUniformi("u_DepthTexture", 1);
                        this.inpaintedTexture.bind(2);
                        this.backgroundShader.setUniformi("u_InpaintedTexture", 2);
                        this.maskTexture.bind(3);
                        this.backgroundShader.setUniformi("u_MaskTexture", 3);
                        this.backgroundMesh.render(this.backgroundShader, GL20.GL_TRIANGLES);
                        this.modelBatch.end();
                        // Unit 0 is selected again so later binds without a unit land there.
                        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
                    }

                    if (this.foregroundMesh != null) {
                        this.modelBatch.begin(this.camera);
                        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
                        // GL_ALWAYS lets foreground fragments pass the depth test whatever the
                        // background wrote.
                        Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
                        this.modelBatch.getRenderContext().setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        this.foregroundShader.begin();
                        this.foregroundShader.setUniformMatrix("u_projTrans", this.camera.combined);
                        this.foregroundShader.setUniformMatrix("u_modelMatrix", this.foregroundTransform);
                        // bind() with no unit uses the active unit, which matches u_AlbedoTexture
                        // set to 0 when unit 0 is active.
                        this.wallpaperTexture.bind();
                        this.foregroundShader.setUniformi("u_AlbedoTexture", 0);
                        this.depthTexture.bind(1);
                        this.foregroundShader.setUniformi("u_DepthTexture", 1);
                        this.maskTexture.bind(2);
                        this.foregroundShader.setUniformi("u_MaskTexture", 2);
                        this.foregroundShader.setUniformf("u_DepthMapOnly", 0.0f);
                        this.foregroundMesh.render(this.foregroundShader, GL20.GL_TRIANGLES);
                        this.modelBatch.end();
                        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Has no effect until the inpaint pass has run. setupCamera resets the camera here, which
     * drops yaw and pitch until the next addYaw or addPitch.
     */
    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        if (this.backgroundInpainted) {
            this.setupCamera(this.viewWidth = width, this.viewHeight = height);
            this.viewport.setCamera(this.camera);
            this.viewport.setWorldSize(this.viewWidth, this.viewHeight);
            this.viewport.update(width, height);
            this.viewport.apply();
            if (this.sensorController != null) {
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                // Orientation comes from the system display metrics: landscape when the width is
                // greater than the height.
                this.sensorController.landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
            }
        }
    }

    /**
     * Refreshes the landscape flag and registers the controller's listener again with the same
     * rate argument as create.
     */
    @Override
    public final void resume() {
        if (this.sensorController != null) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            this.sensorController.landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
            if (this.sensorController.sensor != null) {
                this.sensorController.sensorManager.unregisterListener(this.sensorController.listener);
                this.sensorController.sensorManager.registerListener(this.sensorController.listener, this.sensorController.sensor, 1);
            }
        }
    }
}
