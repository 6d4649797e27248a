/*
 * Supplies an image as a byte stream through the abstract openStream and reopens that stream for
 * every read: once to get the image's bounds, once for its exif orientation, and once or more to
 * decode a cropped, subsampled, rotated and scaled bitmap. The companion object adds unrelated
 * static helpers: icon shape and folder settings in preferences, recursive file copy and delete,
 * an RSA signature check, storage permission checks, image header probing over a list of parsers,
 * and a two-way mapping between icon shapes and their stored names. It also holds mutable shared
 * fields (toast, appContext, cachedMethod, themeFolderPath, b) that every caller sees.
 * getIconShape sets appContext before it reads any preference, and parseIconShape and
 * iconShapeToName are kept in step so that a stored shape name reads back as the same shape.
 */
package com.bumptech.glide

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.documentfile.provider.DocumentFile

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.gson.Gson
import com.midelor.glide.LibGlideModule
import com.tortadex.edit.EditActivity
import com.videoclip.VideoClipActivity
import com.veldedor.launcher.FolderInfo
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.folder.FolderSuperConfigActivity
import com.veldedor.launcher.folder.SuperFolderBgItem

import com.bumptech.glide.util.ByteBufferUtil as ByteBufferUtils
import app.flags.DeviceFlags
import app.enums.EnumEntriesList
import com.bumptech.glide.load.ImageHeaderParser as ImageTypeParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import prefs.PrefsHelper
import app.bitmap.ShapeType
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as MarkSupportingStream

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.AbstractMap
import java.util.Collections

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.veldedor.launcher.R

/**
 * Source of an image stream, together with static helpers for files,
 * preferences, icon shapes and image headers.
 */
abstract class d {

    /**
     * Each image operation below calls this again and expects a new stream that starts at the
     * first byte, and it closes that stream with f.c when done. A null return, or an IOException
     * such as FileNotFoundException, is treated as "no image" rather than as an error.
     */
    @Throws(FileNotFoundException::class)
    abstract fun openStream(): BufferedInputStream?

    /**
     * Returns the image dimensions without loading the full bitmap into memory.
     * The default implementation decodes with inJustDecodeBounds.
     */
    open fun getImageDimensions(): Point? {
        // With inJustDecodeBounds set, BitmapFactory fills only outWidth and outHeight and
        // allocates no pixels, so this is cheap to call before a real decode.
        var stream: BufferedInputStream? = null
        try {
            // Any IOException from openStream is swallowed and leaves stream null, so the method
            // returns null instead of throwing.
            stream = openStream()
        } catch (_: IOException) {
        }
        if (stream != null) {
            val bo = BitmapFactory.Options()
            bo.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream, null, bo)
            f.c(stream)

            // A zero width or height gives null, and decodeScaledBitmap then gives up before it
            // opens the stream again.
            if (bo.outWidth != 0 && bo.outHeight != 0) {
                return Point(bo.outWidth, bo.outHeight)
            }
        }
        return null
    }

    /**
     * Returns the exif orientation flag for the image.
     */
    open fun getExifOrientation(context: Context?): Int {
        // Both IOException and NullPointerException, including one from context!! when context is
        // null, end in the default orientation 0. The finally block closes the stream on every
        // path.
        var stream: BufferedInputStream? = null
        try {
            stream = openStream()
            // The stream is wrapped in one more BufferedInputStream and passed with the context to
            // e_2.Q, whose result is returned as it is.
            return e_2.Q(BufferedInputStream(stream), context!!)
        } catch (ignore: IOException) {
        } catch (ignore: NullPointerException) {
        } finally {
            f.c(stream)
        }
        return 0
    }

    /**
     * Returns a scaled and clipped bitmap from the supplied file.
     * The default implementation uses BitmapRegionDecoder
     */
    open fun decodeScaledBitmap(
        scaleWidth: Int, scaleHeight: Int, clipRect: RectF,
        rotation: Int
    ): Bitmap? {
        // clipRect arrives in the caller's coordinates and this method changes it in place, so the
        // caller's RectF holds the converted rectangle afterwards; clipRectI is its integer,
        // rounded-out copy.
        val clipRectI = Rect()
        val m = Matrix()
        // The full image size is needed both to map a rotated clip rect back to the stored image
        // and, on the fallback path, to work out how much the decoder subsampled.
        val imageSize = getImageDimensions()
        if (imageSize == null) {
            return null
        }

        // When rotation is positive, clipRect describes a region of the rotated image and is
        // converted here to the unrotated stored image. For example, with a 400x200 image and
        // rotation 90, the rotated frame is 200x400. The clip (0,0,200,100) is shifted to
        // (-100,-200,100,-100), rotated back by -90 to the bounds (-200,-100,-100,100), and
        // shifted by the centre (200,100) to (0,0,100,200), which is the left 100 columns of the
        // stored image.
        if (rotation > 0) {
            // Precalculate the transforms.
            m.setRotate(rotation.toFloat())
            val mInv = Matrix()
            mInv.setRotate(-rotation.toFloat())

            // Translate the rect to the rotation origin
            clipRect.roundOut(clipRectI)
            // Rounding out first snaps the rectangle to whole pixels, so the rotation works on the
            // same integer edges that the decoder will later use.
            clipRect.set(clipRectI)
            // Mapping the size vector through the rotation and taking absolute values gives the
            // rotated frame's extents: 400x200 at 90 degrees becomes 200x400.
            var pts = floatArrayOf(imageSize.x.toFloat(), imageSize.y.toFloat())
            m.mapPoints(pts)
            pts[0] = abs(pts[0])
            pts[1] = abs(pts[1])
            // This moves the clip so that it is centred on the origin of the rotated frame, which
            // is the point mInv rotates about.
            clipRect.offset(-pts[0] / 2.0f, -pts[1] / 2.0f)

            // transform the clip rect back to the original
            mInv.mapRect(clipRect)
            // The centre uses integer halves of the stored size, so an odd dimension such as 401
            // adds 200, not 200.5.
            clipRect.offset((imageSize.x / 2).toFloat(), (imageSize.y / 2).toFloat())
        }

        // clip rect to available range
        clipRect.roundOut(clipRectI)
        // A clip that is empty after rounding, for example a zero-width rectangle, gives null
        // before any decode is tried.
        if (clipRectI.width() <= 0 || clipRectI.height() <= 0) {
            return null
        }
        // The sample factor is the largest whole factor by which the clip still covers the target
        // in both axes. For a 1000x800 clip and a 300x300 target, 1000/300 is 3 and 800/300 is 2,
        // so the factor is 2. A target larger than the clip gives 0, which max lifts to 1. A
        // non-positive target size disables subsampling.
        val initScale = if (scaleWidth <= 0 || scaleHeight <= 0) 1 else max(1,
            min(clipRectI.width() / scaleWidth, clipRectI.height() / scaleHeight))

        // load the bitmap.
        // Use BitmapRegionDecoder if available
        var regionBitmap: Bitmap? = null
        var stream: BufferedInputStream? = null
        var brd: BitmapRegionDecoder? = null
        // BitmapRegionDecoder.newInstance throws IOException for formats it cannot handle; brd
        // then stays null and the full-image decode below is used instead.
        try {
            stream = openStream()
            brd = BitmapRegionDecoder.newInstance(stream!!, false)
        } catch (_: IOException) {
            // The file may be loaded by other manner
            brd = null
        } finally {
            f.c(stream)
        }
        if (brd != null) {
            val options = BitmapFactory.Options()
            if (initScale > 1) {
                // Only factors above 1 are set, so that Options keeps its default for the normal
                // case.
                options.inSampleSize = initScale
            }
            // decodeRegion reads only the clip rectangle, subsampled by initScale, so the result
            // is already cropped and needs no further cropping.
            regionBitmap = brd.decodeRegion(clipRectI, options)
            // Each decoder is used for a single region and then recycled, which releases its
            // native memory straight away.
            brd.recycle()
        }
        // Reached when the region decoder failed or returned nothing. The whole image is decoded
        // with the same sample factor and then cropped by hand.
        if (regionBitmap == null) {
            // Try loading with a regular decoder
            stream = null
            try {
                stream = openStream()
            } catch (_: IOException) {
                // note: no file
            }
            if (stream != null) {
                val options = BitmapFactory.Options()
                if (initScale > 1) {
                    options.inSampleSize = initScale
                }
                // This decode applies inSampleSize to the entire image, so the bitmap is smaller
                // than the stored image and the clip rect must be scaled down to match.
                regionBitmap = BitmapFactory.decodeStream(stream, null, options)
                f.c(stream)

                if (regionBitmap != null) {
                    // convert clipRect to the image after scale
                    val regionW = regionBitmap.width
                    val regionH = regionBitmap.height
                    // The scale is the integer ratio of the stored width to the decoded width. A
                    // 4000-pixel-wide image sampled by 2 decodes to 2000 pixels, so scale is 2 and
                    // a clip edge at 1000 moves to 500.
                    val scale = imageSize.x / regionW
                    clipRect.left /= scale.toFloat()
                    clipRect.top /= scale.toFloat()
                    clipRect.bottom /= scale.toFloat()
                    clipRect.right /= scale.toFloat()
                    clipRect.roundOut(clipRectI)
                    // The clip rect range may be wider than the smaller loaded image.
                    // In that case, it should be corrected to match the loaded image size.
                    if (clipRectI.width() > regionW) {
                        clipRectI.right = clipRectI.left + regionW
                    }
                    // The clamp first shrinks the clip to at most the bitmap's size and then
                    // slides it back inside. With regionW 500 and a clip from 300 to 600, the
                    // right edge is 100 too far, so the clip shifts to run from 200 to 500. The
                    // vertical pass works the same way with regionH.
                    if (clipRectI.right > regionW) {
                        clipRectI.offset(-(clipRectI.right - regionW), 0)
                    }
                    if (clipRectI.height() > regionH) {
                        clipRectI.bottom = clipRectI.top + regionH
                    }
                    if (clipRectI.bottom > regionH) {
                        clipRectI.offset(0, -(clipRectI.bottom - regionH))
                    }
                    // createBitmap copies out only the clipped pixels, so from here on both decode
                    // paths hold an equivalent cropped bitmap.
                    regionBitmap = Bitmap.createBitmap(regionBitmap,
                        clipRectI.left,
                        clipRectI.top,
                        clipRectI.width(),
                        clipRectI.height())
                }
            }
        }
        // Both decode attempts failed, so there is nothing to transform.
        if (regionBitmap == null) {
            return null
        }

        // apply transform
        if ((scaleWidth <= 0 || scaleHeight <= 0) && rotation <= 0) {
            // With no target size and no positive rotation, the cropped, subsampled region is
            // returned without being redrawn.
            return regionBitmap
        }
        // m is still the identity unless rotation was positive, so pts is either the region's size
        // or its rotated extents; a 300x200 region at 90 degrees gives 200x300.
        var pts = floatArrayOf(regionBitmap.width.toFloat(), regionBitmap.height.toFloat())
        m.mapPoints(pts)
        pts[0] = abs(pts[0])
        pts[1] = abs(pts[1])
        // calculate the resulting bitmap size.
        var width = scaleWidth
        var height = scaleHeight
        // Without a valid target size, the output keeps the rotated region's own size rounded to
        // whole pixels, so only rotation is applied.
        if (width <= 0 || height <= 0) {
            width = Math.round(pts[0])
            height = Math.round(pts[1])
        }
        val beforeTransform = RectF(0f, 0f, pts[0], pts[1])
        val afterTransform = RectF(0f, 0f, width.toFloat(), height.toFloat())

        // calculate the transform
        val transform = Matrix()

        // FILL stretches each axis on its own, so the aspect ratio is not kept; a 300x200 region
        // drawn into 150x150 scales x by 0.5 and y by 0.75.
        if (rotation == 0) {
            // Simple fill scale
            transform.setRectToRect(beforeTransform,
                afterTransform,
                Matrix.ScaleToFit.FILL)
        } else {
            // A more complex concatenation when rotation is set.
            val toOriginal = Matrix()
            // setConcat(a, b) applies b first, so the final matrix moves the region's centre to
            // the origin, rotates, shifts into the rotated frame, and then stretches to the
            // target. For a 300x200 region at 90 degrees, centring gives x in [-150,150] and y in
            // [-100,100], rotating gives x in [-100,100] and y in [-150,150], and translating by
            // (100,150) places a 200x300 frame at the origin before FILL scales it.
            toOriginal.setTranslate(-regionBitmap.width / 2.0f,
                -regionBitmap.height / 2.0f)

            val rotate = Matrix()
            rotate.setRotate(rotation.toFloat())

            val toFrame = Matrix()
            toFrame.setTranslate(pts[0] / 2.0f, pts[1] / 2.0f)

            val fill = Matrix()
            fill.setRectToRect(beforeTransform,
                afterTransform,
                Matrix.ScaleToFit.FILL)

            val translateAndRotate = Matrix()
            translateAndRotate.setConcat(rotate, toOriginal)

            val fillAndTranslate = Matrix()
            fillAndTranslate.setConcat(fill, toFrame)

            transform.setConcat(fillAndTranslate, translateAndRotate)
        }

        // draw the bitmap
        val output = Bitmap.createBitmap(
            afterTransform.width().toInt(), afterTransform.height().toInt(),
            Bitmap.Config.ARGB_8888)
        // If the ARGB_8888 output cannot be allocated, the untransformed cropped region is
        // returned instead of null.
        if (output != null) {
            val canvas = Canvas(output)
            val paint = Paint()
            // Bitmap filtering smooths the result when the matrix scales or rotates it, rather
            // than picking the nearest pixels.
            paint.isFilterBitmap = true
            canvas.drawBitmap(regionBitmap, transform, paint)
            return output
        }
        return regionBitmap
    }

    /**
     * True unless this module is a [LibGlideModule].
     */
    open val isAppModule: Boolean
        get() = this !is LibGlideModule

    /**
     * Does nothing by default; subclasses override it to change the GlideBuilder before Glide is
     * built.
     */
    open fun onRegister(context: Context, builder: GlideBuilder) {
    }

    /**
     * Does nothing by default; subclasses override it to add components to the Registry.
     */
    open fun onConfigure(context: Context, glide: Glide, registry: Registry) {
    }

    companion object {
        @JvmStatic
        fun isIconShapeEnabled(context: Context?): Boolean {
            // Reads the "use_icon_shape" flag from the preference file that
            // PrefsHelper.getPrefName names. The fallback value comes from the
            // R.bool.use_icon_shape_default resource, read through the helper's own context.
            val instance = PrefsHelper.getInstance(context)
            val string = PrefsHelper.getPrefName(context)
            return instance.getBoolean(
                string,
                "use_icon_shape",
                (instance.context as Context).resources.getBoolean(R.bool.use_icon_shape_default)
            )
        }

        @JvmField
        var themeFolderPath = "/.ThemePlay/"

        /**
         * Holds the last toast from showToast so that the next call can cancel it before showing a
         * new one.
         */
        @JvmField
        var toast: Toast? = null

        /**
         * Set by getIconShape to the application context of any non-null context it receives. A
         * later call with a null context reuses this stored value.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Checks that str2, a Base64 signature, is a valid SHA1withRSA signature over the UTF-8
         * bytes of str, using the X.509-encoded RSA public key built into the code. Bad input
         * (empty values, invalid Base64, a rejected key or a mismatched signature) returns false.
         * A missing algorithm throws RuntimeException, and an unparseable built-in key throws
         * IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun verifySignature(str: String?, str2: String?): Boolean {
            // TextUtils.isEmpty treats null as empty, so str is known to be non-null past this
            // check, which makes the later str!! safe.
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg3+uRFZp9oEPNeZnPeVqbajc4ySqKyHLJ8bu6PrWIxJzQqw5HwMPIzgGCxy4bKqUhimUuKxPyJcOY5y32h4ETHBJjEJhaXHJio0Q/fPilC+IBKplxEuOXGoMIlkrAT7gYJJVlG4/jzHpaYKC2Lg/jbpGIFYEJRSrIH/hqwCTr5LbPAQlJwyDaBLAIIpQAbvD5OD9vn5zJrRh4busQpOcPQwtY1dzrqDJQQJyQ2SvYYg7t2JTwj1l1iftYokHzXlnhxBFhtbJlQvKBDIBcf8dot6Ruq1VerOAR7tEiiiUr2UtU4hP1Vj8YDJZmR/yNlJcL8ZJ51M3t31pLjIC27ERSQIDAQAB") || TextUtils.isEmpty(
                    str2
                )
            ) {
                return false
            }
            var publicKey: PublicKey
            try {
                // The key is decoded and parsed again on every call; Base64 flag 0 is DEFAULT
                // decoding.
                publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(X509EncodedKeySpec(Base64.decode(
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg3+uRFZp9oEPNeZnPeVqbajc4ySqKyHLJ8bu6PrWIxJzQqw5HwMPIzgGCxy4bKqUhimUuKxPyJcOY5y32h4ETHBJjEJhaXHJio0Q/fPilC+IBKplxEuOXGoMIlkrAT7gYJJVlG4/jzHpaYKC2Lg/jbpGIFYEJRSrIH/hqwCTr5LbPAQlJwyDaBLAIIpQAbvD5OD9vn5zJrRh4busQpOcPQwtY1dzrqDJQQJyQ2SvYYg7t2JTwj1l1iftYokHzXlnhxBFhtbJlQvKBDIBcf8dot6Ruq1VerOAR7tEiiiUr2UtU4hP1Vj8YDJZmR/yNlJcL8ZJ51M3t31pLjIC27ERSQIDAQAB",
                        0)
                    ))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                throw IOException("Invalid key specification: $e")
            }
            try {
                var bytes: ByteArray
                try {
                    // Malformed Base64 in the signature makes Base64.decode throw
                    // IllegalArgumentException, which counts as a failed check rather than an
                    // error.
                    bytes = Base64.decode(str2, 0)
                } catch (_: IllegalArgumentException) {
                    return false
                }
                var signature: Signature
                try {
                    signature = Signature.getInstance("SHA1withRSA")
                    signature.initVerify(publicKey)
                    signature.update(str!!.toByteArray())
                } catch (_: InvalidKeyException) {
                    return false
                } catch (_: SignatureException) {
                    return false
                }
                return try {
                    // verify returns false on a mismatch and throws SignatureException for a badly
                    // formed signature; both cases return false.
                    signature.verify(bytes)
                } catch (_: SignatureException) {
                    false
                }
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun isCollectionEmpty(collection: Collection<*>?): Boolean {
            // A null collection counts as empty, so isNotEmptyCollection(null) is false.
            return collection == null || collection.isEmpty()
        }

        @JvmStatic
        fun isNotEmptyCollection(collection: Collection<*>?): Boolean {
            return !isCollectionEmpty(collection)
        }

        @JvmStatic
        fun fileExists(str: String?): Boolean {
            // A null path returns false without touching the file system.
            return if (str == null) {
                false
            } else File(str).exists()
        }

        @JvmStatic
        fun isNotEmptyMap(abstractMap: AbstractMap<*, *>?): Boolean {
            // Only java.util.AbstractMap subclasses are accepted; null and an empty map both
            // return false.
            return !(abstractMap == null || abstractMap.isEmpty())
        }

        @JvmStatic
        fun closeQuietly(fileOutputStream: FileOutputStream?) {
            // Null is ignored and an IOException from close is swallowed, so this can run in a
            // finally block after the stream was already closed explicitly.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (_: IOException) {
                }
            }
        }

        @JvmStatic
        fun closeQuietly(inputStream: InputStream?) {
            // Same as the FileOutputStream overload, but for any InputStream.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (_: IOException) {
                }
            }
        }

        /**
         * Recursively mirrors a DocumentFile tree into the local file system. Folders are
         * recreated, and only files whose names end in ".png", ".jpg", ".mp4" or ".txt" are
         * copied. The match is case-sensitive, so "A.JPG" is skipped. The file contents are read
         * through editActivity's ContentResolver.
         */
        @JvmStatic
        fun copyDocumentTree(
            editActivity: EditActivity?,
            documentFile: DocumentFile,
            file: File,
        ) {
            // An unreadable node, whether a file or a folder, is skipped with all of its children.
            if (!documentFile.canRead()) {
                return
            }
            if (documentFile.isDirectory) {
                if (!file.exists()) {
                    file.mkdirs()
                    documentFile.toString()
                    file.toString()
                }
                val listFiles = documentFile.listFiles()
                if (listFiles != null) {
                    // Each child is copied to a target of the same name inside this folder, so the
                    // output keeps the source tree's shape.
                    for (documentFile2 in listFiles) copyDocumentTree(editActivity,
                        documentFile2,
                        File(file, documentFile2.name))
                }
            } else if (documentFile.name!!.endsWith(".png") || documentFile.name!!.endsWith(
                    ".jpg") || documentFile.name!!.endsWith(
                    ".mp4") || documentFile.name!!.endsWith(".txt")
            ) {
                if (!file.exists()) {
                    try {
                        // createNewFile returning false (the file appeared in the meantime) ends
                        // the copy of this file. An IOException is only printed, and the copy is
                        // still attempted.
                        if (!file.createNewFile()) {
                            return
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                var openInputStream: InputStream? = null
                var fileOutputStream: FileOutputStream? = null
                try {
                    openInputStream =
                        editActivity!!.contentResolver.openInputStream(documentFile.uri)
                    fileOutputStream = FileOutputStream(file)
                    // The data is moved in 256 KiB chunks (262144 bytes), so a large video never
                    // has to fit in memory at once.
                    val bArr = ByteArray(262144)
                    while (true) {
                        val read = openInputStream!!.read(bArr)
                        // read returns -1 at end of stream; the loop also stops on a 0-byte read.
                        if (read <= 0) {
                            break
                        }
                        fileOutputStream.write(bArr, 0, read)
                    }
                    documentFile.toString()
                    file.toString()
                    // Closing inside the try sends flush or close failures to the catch block. The
                    // finally block's quiet closes cover the paths where an exception skipped
                    // these lines.
                    openInputStream!!.close()
                    fileOutputStream.flush()
                    fileOutputStream.close()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                } finally {
                    closeQuietly(openInputStream)
                    closeQuietly(fileOutputStream)
                }
            }
        }

        /**
         * Copies a File tree from file to file2 the same way as copyDocumentTree, but for every
         * file type and with direct file streams.
         */
        @JvmStatic
        fun copyFileTree(file: File, file2: File) {
            // Copying a path onto itself would truncate the source when FileOutputStream opens it,
            // so identical absolute paths return early.
            if (TextUtils.equals(file2.absolutePath, file.absolutePath)) {
                return
            }
            if (file.isDirectory) {
                if (!file2.exists()) {
                    file2.mkdirs()
                    file.toString()
                    file2.toString()
                }
                val listFiles = file.listFiles()
                if (listFiles != null) {
                    for (file3 in listFiles) {
                        copyFileTree(file3, File(file2, file3.name))
                    }
                }
            } else {
                if (!file2.exists()) {
                    try {
                        // As in copyDocumentTree, a false return stops this file's copy, while an
                        // IOException is only printed.
                        if (!file2.createNewFile()) {
                            return
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                var fileInputStream: FileInputStream? = null
                var fileOutputStream: FileOutputStream? = null
                try {
                    fileInputStream = FileInputStream(file)
                    fileOutputStream = FileOutputStream(file2)
                    val bArr = ByteArray(262144)
                    while (true) {
                        val read = fileInputStream.read(bArr)
                        if (read <= 0) {
                            break
                        }
                        fileOutputStream.write(bArr, 0, read)
                    }
                    file.toString()
                    file2.toString()
                    // Explicit closes let a failed flush reach the catch block; the finally block
                    // covers early exits.
                    fileInputStream.close()
                    fileOutputStream.flush()
                    fileOutputStream.close()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                } finally {
                    closeQuietly(fileInputStream)
                    closeQuietly(fileOutputStream)
                }
            }
        }

        @JvmStatic
        fun deleteFile(str: String?) {
            // A null path makes the File constructor throw NullPointerException; that, and any
            // other failure, is swallowed, so the call simply does nothing.
            try {
                File(str).delete()
            } catch (_: Exception) {
            }
        }

        /**
         * Deletes a file or a whole folder. A regular file has no listing, so it goes straight to
         * the final delete. For a folder, every plain child is deleted and every sub-folder is
         * handled by recursion before the folder itself is deleted, because a non-empty folder
         * cannot be removed. Failures at any level are swallowed.
         */
        @JvmStatic
        fun deleteRecursively(str: String?) {
            try {
                val file = File(str)
                if (!file.exists()) {
                    return
                }
                try {
                    val listFiles = File(str).listFiles()
                    if (listFiles != null) {
                        for (file2 in listFiles) {
                            if (file2.isFile) {
                                file2.delete()
                            } else {
                                deleteRecursively(file2.absolutePath)
                            }
                        }
                    }
                } catch (_: Exception) {
                }
                file.delete()
            } catch (_: Exception) {
            }
        }

        /**
         * Settings are stored per folder index i under keys of the form SUPER_FOLDER_BG + "_" + i;
         * for i = 3 the key ends in "_3".
         */
        @JvmStatic
        fun getSuperFolderBgItem(context: Context, i: Int): SuperFolderBgItem? {
            val string: String = PrefsHelper.getInstance(context)
                .getString(
                    FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME,
                    "${FolderSuperConfigActivity.SUPER_FOLDER_BG}_${i}",
                    ""
                )
            // A missing setting comes back as the default "", which is treated as no background.
            if (string.length <= 0) {
                return null
            }
            try {
                return Gson().fromJson(
                    string, SuperFolderBgItem::class.java
                )
            } catch (th: Throwable) {
                // Bad or incompatible JSON is passed to e_2.f and gives null, so callers cannot
                // tell it apart from a missing setting.
                e_2.f(th)
                return null
            }
        }

        /**
         * Uses the same per-index key scheme as getSuperFolderBgItem and defaults to false when
         * nothing is stored.
         */
        @JvmStatic
        fun isSuperFolderSwipeOpenGesture(context: Context, i: Int): Boolean {
            return PrefsHelper.getInstance(context).getBoolean(
                FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME,
                "${FolderSuperConfigActivity.SUPER_FOLDER_SWIPE_GESTURE}_${i}",
                false
            )
        }

        @JvmStatic
        fun start(folderInfo: FolderInfo, launcher: Launcher) {
            try {
                // The folder is handed over through a static field rather than the Intent, so it
                // must be set before the activity starts in order to be visible when the activity
                // is created.
                FolderSuperConfigActivity.sFolderInfo = folderInfo
                // The result comes back to the launcher's onActivityResult under request code
                // 24204. Any Throwable, such as a missing activity, goes to e_2.f instead of
                // propagating.
                launcher.startActivityForResult(Intent(launcher,
                    FolderSuperConfigActivity::class.java), 24204)
            } catch (th: Throwable) {
                e_2.f(th)
            }
        }

        /**
         * Scales a source size of i x i2 down to fit inside i3 x i4, keeping the
         * aspect ratio, and centers it within those bounds.
         */
        @JvmStatic
        fun calculateInscribedRect(i: Int, i2: Int, i3: Int, i4: Int): Rect {
            // Each axis gets a shrink ratio only when the bound is smaller than the source;
            // otherwise the ratio is infinity, so that axis never limits the scale. The smaller
            // ratio then decides the size. For 400x200 into 100x100, the ratios are 0.25 and 0.5,
            // so the size is 100x50 and the result is Rect(0,25,100,75).
            val d =
                if (i3 < i) i3.toDouble() / i.toDouble() else Double.POSITIVE_INFINITY
            val d2 =
                if (i4 < i2) i4.toDouble() / i2.toDouble() else Double.POSITIVE_INFINITY
            var d3: Double
            val d4: Double
            // A source that fits in both axes keeps its own size and is only centred: 50x40 inside
            // 100x100 gives Rect(25,30,75,70).
            if (d == Double.POSITIVE_INFINITY && d2 == Double.POSITIVE_INFINITY) {
                d4 = i2.toDouble()
                d3 = i.toDouble()
            } else if (d <= d2) {
                d3 = i3.toDouble()
                d4 = (i2.toDouble() * d3) / i.toDouble()
            } else {
                d4 = i4.toDouble()
                d3 = (i.toDouble() * d4) / i2.toDouble()
            }
            val d5 = i3.toDouble()
            val d6 = i4.toDouble()
            var d7 = 0.0
            val d8: Double
            // When the scaled width exactly equals the bound, only a vertical offset is needed and
            // the x offset stays 0.
            if (d3 == d5) {
                d8 = Math.round((d6 - d4) / 2.0).toInt().toDouble()
            } else {
                if (d4 == d6) {
                    d7 = Math.round((d5 - d3) / 2.0).toInt().toDouble()
                } else {
                    d7 = Math.round((d5 - d3) / 2.0).toInt().toDouble()
                }
                d8 = Math.round((d6 - d4) / 2.0).toInt().toDouble()
            }
            val i5 = d7.toInt()
            val i6 = d8.toInt()
            // Sizes are rounded up with ceil while offsets use Math.round, so a fractional size
            // can make the rect one pixel larger than the exact value.
            val ceil = Math.ceil(d3).toInt()
            return Rect(i5, i6, ceil + i5, Math.ceil(d4).toInt() + i6)
        }

        /**
         * Returns the icon shape to use: SQUIRCLE when icon shapes are turned off, otherwise the
         * stored shape name parsed by parseIconShape. A stored "customize", which parses to null,
         * becomes DEFAULT.
         */
        @JvmStatic
        fun getIconShape(context: Context?): ShapeType? {
            var shape: ShapeType? = null
            if (context != null) {
                // The application context is kept rather than the caller's context, and it stays
                // in the shared field for later calls.
                appContext = context.applicationContext
            }
            shape = ShapeType.SQUIRCLE
            val prefs = PrefsHelper.getInstance(appContext)
            // Both the enabled check and the stored name are read through appContext, not the
            // context argument.
            if (isIconShapeEnabled(appContext)) {
                shape = parseIconShape(
                    prefs.getString(
                        R.string.default_internal_icon_shape,
                        PrefsHelper.getPrefName(appContext),
                        "internal_icon_shape"
                    )
                ) ?: ShapeType.DEFAULT
            }
            shape!!.shape.path
            return shape
        }

        @JvmStatic
        fun getMusicPlayerPath(context: Context): String? {
            // The private preference file and the key inside it share the same name; the result is
            // null when nothing has been saved.
            return context.getSharedPreferences("control_center_music_player",
                Context.MODE_PRIVATE).getString("control_center_music_player", null)
        }

        /**
         * Reads from the app's default SharedPreferences; false when never set.
         */
        @JvmStatic
        fun isProtectionTimingEnabled(context: Context?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_protection_timing", false)
        }

        @JvmStatic
        fun getProtectionStartTime(context: Context?): String? {
            // Times are stored as text, and the defaults "20:00" and "6:00" are not zero-padded,
            // so any parser of these values cannot assume a fixed width.
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_protection_start_time", "20:00")
        }

        @JvmStatic
        fun getProtectionEndTime(context: Context?): String? {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_protection_end_time", "6:00")
        }

        @JvmStatic
        fun setEyeProtectionEnabled(context: Context?, z: Boolean) {
            // commit writes to disk synchronously on the calling thread; its success flag is
            // ignored.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_eye_protection", z).commit()
        }

        @JvmStatic
        fun hasStoragePermission(context: Context): Boolean {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. READ_MEDIA_IMAGES is checked
            // only when both the device and the app's target SDK are Android 13 (API 33) or later;
            // otherwise READ_EXTERNAL_STORAGE is checked.
            return if (targetsAndroid13OrLater(context)) {
                context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0
            } else {
                context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
            }
        }

        @JvmStatic
        fun targetsAndroid13OrLater(context: Context?): Boolean {
            // The && short-circuits, so a null context only throws when DeviceFlags.isAtLeastT is
            // true.
            return DeviceFlags.isAtLeastT && context!!.applicationInfo.targetSdkVersion >= 33
        }

        @JvmStatic
        fun hasLegacyStoragePermission(context: Context?): Boolean {
            // Always false on API 28 (P) and above, where context is never read, so null is
            // allowed there.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.P && context!!.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
        }

        @JvmStatic
        fun getExternalFilesPath(context: Context): String {
            var absolutePath: String?
            val externalFilesDir = context.getExternalFilesDir(null)
            // getExternalFilesDir(null) returns null when shared storage is unavailable, which is
            // why a fallback exists.
            if (externalFilesDir != null) {
                absolutePath = externalFilesDir.absolutePath
            } else {
                // The fallback only builds the standard path, for example <storage
                // root>/Android/data/<package>/files; it does not create the folder or check that
                // it exists.
                absolutePath = StringBuilder()
                    .append(Environment.getExternalStorageDirectory().absolutePath)
                    .append(File.separator)
                    .append("Android")
                    .append(File.separator)
                    .append("data")
                    .append(File.separator)
                    .append(context.packageName)
                    .append(File.separator)
                    .append("files")
                    .toString()
            }
            return absolutePath
        }

        /**
         * Asks each parser in list order for the image orientation and returns the first result
         * that is not -1. It returns -1 for a null stream or when no parser knows the orientation.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageOrientation(
            parserList: List<ImageTypeParser>,
            inputStream: InputStream?,
            arrayPool: ArrayPool?,
        ): Int {
            if (inputStream == null) {
                return -1
            }
            var inputStream2: InputStream = inputStream
            // A stream that cannot mark is wrapped in RecyclableBufferedInputStream, which borrows
            // its buffers from arrayPool, so the pool must be non-null in that case.
            if (!inputStream2.markSupported()) {
                inputStream2 = MarkSupportingStream(inputStream2, arrayPool!!)
            }
            // The 5 MiB read limit (5242880 bytes) lets each parser read that far ahead and still
            // be rewound by reset.
            inputStream2.mark(5242880)
            val size = parserList.size
            var i = 0
            // arrayPool!! is evaluated for each parser, so a null pool throws whenever the list is
            // non-empty, even for a stream that supports mark.
            while (i < size) {
                val imageTypeParser = parserList[i]
                try {
                    val orientation = imageTypeParser.getOrientation(inputStream2, arrayPool!!)
                    if (orientation != -1) {
                        return orientation
                    }
                    i++
                } finally {
                    // Resetting in finally puts the stream back at the mark after every parser,
                    // including one that returned or threw, so the next parser and the caller
                    // start from the same position.
                    inputStream2.reset()
                }
            }
            return -1
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromStream(
            parserList: List<ImageTypeParser>,
            inputStream: InputStream?,
            arrayPool: ArrayPool?,
        ): ImageType? {
            // A null stream gives ImageType.UNKNOWN, the same result as a stream that no parser
            // recognises.
            if (inputStream == null) {
                return ImageType.UNKNOWN
            }
            var inputStream2: InputStream = inputStream
            if (!inputStream2.markSupported()) {
                // getType takes no pool, so here arrayPool is needed only when the stream has to
                // be wrapped.
                inputStream2 = MarkSupportingStream(inputStream2, arrayPool!!)
            }
            inputStream2.mark(5242880)
            val size = parserList.size
            var i = 0
            while (i < size) {
                val imageTypeParser = parserList[i]
                try {
                    // The first parser that reports anything other than UNKNOWN wins, so the order
                    // of parserList sets priority.
                    val type = imageTypeParser.getType(inputStream2)
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                    i++
                } finally {
                    inputStream2.reset()
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * Returns the ImageType from given ByteBuffer.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            list: List<ImageTypeParser>,
            byteBuffer: ByteBuffer?,
        ): ImageType? {
            if (byteBuffer == null) {
                return ImageType.UNKNOWN
            }
            val size = list.size
            var i = 0
            while (i < size) {
                val imageTypeParser = list[i]
                try {
                    // Every parser reads the same buffer, which is passed to
                    // ByteBufferUtils.rewind after each attempt, even when that parser returned or
                    // threw.
                    val type = imageTypeParser.getType(byteBuffer)
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                    i++
                } finally {
                    ByteBufferUtils.rewind(byteBuffer)
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        fun setInternalIconShape(context: Context?, str: String?) {
            // Writes the name under "internal_icon_shape" in the file named by getPrefName. The
            // names understood when reading are those in parseIconShape; a null value is passed
            // through as it is.
            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefName(context), "internal_icon_shape", str)
        }

        @JvmStatic
        fun parseIconShape(str: String?): ShapeType? {
            // Null and any unknown name map to DEFAULT, while "customize" maps to null.
            // getIconShape in turn converts that null to DEFAULT.
            if (str == null) return ShapeType.DEFAULT
            // Every name that iconShapeToName produces for a non-null shape other than DEFAULT has
            // a branch here that returns the same shape, so saving a shape and reading it back
            // gives the same value.
            return when (str) {
                "squircle" -> ShapeType.SQUIRCLE
                "round_square" -> ShapeType.ROUND_SQUARE
                "round_rectangle" -> ShapeType.ROUND_RECTANGLE
                "circle" -> ShapeType.CIRCLE
                "square" -> ShapeType.SQUARE
                "square_small_corner" -> ShapeType.SQUARE_SMALL_CORNER
                "ios_roundsq" -> ShapeType.IOS_ROUNDSQ
                "amber" -> ShapeType.AMBER
                "cloud" -> ShapeType.CLOUD
                "fire" -> ShapeType.FIRE
                "flower_1" -> ShapeType.FLOWER_1
                "flower_2" -> ShapeType.FLOWER_2
                "flower_3" -> ShapeType.FLOWER_3
                "flower_4" -> ShapeType.FLOWER_4
                "flower_5" -> ShapeType.FLOWER_5
                "flower_6" -> ShapeType.FLOWER_6
                "flower_7" -> ShapeType.FLOWER_7
                "flower_8" -> ShapeType.FLOWER_8
                "flower_9" -> ShapeType.FLOWER_9
                "flower_10" -> ShapeType.FLOWER_10
                "flower_11" -> ShapeType.FLOWER_11
                "flower_12" -> ShapeType.FLOWER_12
                "four_leaf" -> ShapeType.FOUR_LEAF
                "heart" -> ShapeType.HEART
                "hexagon" -> ShapeType.HEXAGON
                "hive" -> ShapeType.HIVE
                "lemon" -> ShapeType.LEMON
                "mango" -> ShapeType.MANGO
                "milk" -> ShapeType.MILK
                "octagon" -> ShapeType.OCTAGON
                "star_12" -> ShapeType.STAR_12
                "shape1" -> ShapeType.SHAPE1
                "shape2" -> ShapeType.SHAPE2
                "shape3" -> ShapeType.SHAPE3
                "shape4" -> ShapeType.SHAPE4
                "shape5" -> ShapeType.SHAPE5
                "shape6" -> ShapeType.SHAPE6
                "shape7" -> ShapeType.SHAPE7
                "shape8" -> ShapeType.SHAPE8
                "shape9" -> ShapeType.SHAPE9
                "shape10" -> ShapeType.SHAPE10
                "shape11" -> ShapeType.SHAPE11
                "shape12" -> ShapeType.SHAPE12
                "shape13" -> ShapeType.SHAPE13
                "shape14" -> ShapeType.SHAPE14
                "shape15" -> ShapeType.SHAPE15
                "star" -> ShapeType.STAR
                "teardrop" -> ShapeType.TEARDROP
                "fried_egg" -> ShapeType.FRIED_EGG
                "butterfly" -> ShapeType.BUTTERFLY
                "stamp" -> ShapeType.STAMP
                "sugar" -> ShapeType.SUGAR
                "round_pentagon" -> ShapeType.ROUND_PENTAGON
                "toast" -> ShapeType.TOAST
                "customize" -> null
                else -> ShapeType.DEFAULT
            }
        }

        /**
         * A shape added to ShapeType needs a branch both here and in parseIconShape; otherwise it
         * is saved as "customize" and read back as DEFAULT.
         */
        @JvmStatic
        fun iconShapeToName(shape: ShapeType?): String? {
            // A null shape is named "none", which parseIconShape maps to DEFAULT. Shapes without a
            // branch below, such as DEFAULT, are named "customize".
            if (shape == null) {
                return "none"
            }
            if (shape == ShapeType.SQUARE) {
                return "square"
            }
            if (shape == ShapeType.SQUARE_SMALL_CORNER) {
                return "square_small_corner"
            }
            if (shape == ShapeType.CIRCLE) {
                return "circle"
            }
            if (shape == ShapeType.SQUIRCLE) {
                return "squircle"
            }
            if (shape == ShapeType.ROUND_SQUARE) {
                return "round_square"
            }
            if (shape == ShapeType.TEARDROP) {
                return "teardrop"
            }
            if (shape == ShapeType.HEXAGON) {
                return "hexagon"
            }
            if (shape == ShapeType.AMBER) {
                return "amber"
            }
            if (shape == ShapeType.STAMP) {
                return "stamp"
            }
            if (shape == ShapeType.OCTAGON) {
                return "octagon"
            }
            if (shape == ShapeType.LEMON) {
                return "lemon"
            }
            if (shape == ShapeType.HIVE) {
                return "hive"
            }
            if (shape == ShapeType.ROUND_PENTAGON) {
                return "round_pentagon"
            }
            if (shape == ShapeType.ROUND_RECTANGLE) {
                return "round_rectangle"
            }
            if (shape == ShapeType.HEART) {
                return "heart"
            }
            if (shape == ShapeType.STAR) {
                return "star"
            }
            if (shape == ShapeType.SHAPE1) {
                return "shape1"
            }
            if (shape == ShapeType.SHAPE2) {
                return "shape2"
            }
            if (shape == ShapeType.SHAPE3) {
                return "shape3"
            }
            if (shape == ShapeType.SHAPE4) {
                return "shape4"
            }
            if (shape == ShapeType.SHAPE5) {
                return "shape5"
            }
            if (shape == ShapeType.SHAPE6) {
                return "shape6"
            }
            if (shape == ShapeType.SHAPE7) {
                return "shape7"
            }
            if (shape == ShapeType.SHAPE8) {
                return "shape8"
            }
            if (shape == ShapeType.SHAPE9) {
                return "shape9"
            }
            if (shape == ShapeType.SHAPE10) {
                return "shape10"
            }
            if (shape == ShapeType.SHAPE11) {
                return "shape11"
            }
            if (shape == ShapeType.SHAPE12) {
                return "shape12"
            }
            if (shape == ShapeType.SHAPE13) {
                return "shape13"
            }
            if (shape == ShapeType.SHAPE14) {
                return "shape14"
            }
            if (shape == ShapeType.SHAPE15) {
                return "shape15"
            }
            if (shape == ShapeType.BUTTERFLY) {
                return "butterfly"
            }
            if (shape == ShapeType.CLOUD) {
                return "cloud"
            }
            if (shape == ShapeType.FIRE) {
                return "fire"
            }
            if (shape == ShapeType.FRIED_EGG) {
                return "fried_egg"
            }
            if (shape == ShapeType.MILK) {
                return "milk"
            }
            if (shape == ShapeType.MANGO) {
                return "mango"
            }
            if (shape == ShapeType.SUGAR) {
                return "sugar"
            }
            if (shape == ShapeType.TOAST) {
                return "toast"
            }
            if (shape == ShapeType.STAR_12) {
                return "star_12"
            }
            if (shape == ShapeType.FOUR_LEAF) {
                return "four_leaf"
            }
            if (shape == ShapeType.FLOWER_1) {
                return "flower_1"
            }
            if (shape == ShapeType.FLOWER_2) {
                return "flower_2"
            }
            if (shape == ShapeType.FLOWER_3) {
                return "flower_3"
            }
            if (shape == ShapeType.FLOWER_4) {
                return "flower_4"
            }
            if (shape == ShapeType.FLOWER_5) {
                return "flower_5"
            }
            if (shape == ShapeType.FLOWER_6) {
                return "flower_6"
            }
            if (shape == ShapeType.FLOWER_7) {
                return "flower_7"
            }
            if (shape == ShapeType.FLOWER_8) {
                return "flower_8"
            }
            if (shape == ShapeType.FLOWER_9) {
                return "flower_9"
            }
            if (shape == ShapeType.FLOWER_10) {
                return "flower_10"
            }
            if (shape == ShapeType.FLOWER_11) {
                return "flower_11"
            }
            if (shape == ShapeType.IOS_ROUNDSQ) {
                return "ios_roundsq"
            }
            // FLOWER_12 is the last named case; every other shape, DEFAULT included, falls through
            // to "customize".
            return if (shape == ShapeType.FLOWER_12) "flower_12" else "customize"
        }

        @JvmStatic
        fun showToast(videoClipActivity: VideoClipActivity, str: String?) {
            // Any toast still showing is cancelled and replaced, so repeated calls show only the
            // newest message instead of queuing.
            if (toast == null) {
                toast = Toast(videoClipActivity)
            } else {
                toast!!.cancel()
                toast = Toast(videoClipActivity)
            }
            val inflate = View.inflate(videoClipActivity, R.layout.custom_toast, null)
            val textview = inflate.findViewById<TextView>(R.id.toast_text)
            // An empty or null message leaves whatever text the custom_toast layout defines.
            if (!TextUtils.isEmpty(str)) {
                textview!!.text = str
            }
            toast!!.duration = Toast.LENGTH_SHORT
            toast!!.view = inflate
            // Gravity value 48 is Gravity.TOP, and the y offset is half the screen height, which
            // places the toast near the vertical middle of the screen.
            toast!!.setGravity(48, 0, videoClipActivity.resources.displayMetrics.heightPixels / 2)
            toast!!.show()
        }

        @JvmField
        var cachedMethod: Method? = null

        /**
         * NaN is rejected; otherwise Math.round rounds half up, so 2.5f gives 3 and -2.5f gives
         * -2, and infinities clamp to Int.MAX_VALUE or Int.MIN_VALUE.
         */
        @JvmStatic
        fun roundFloat(f: Float): Int {
            return if (f.isNaN()) throw IllegalArgumentException("Cannot round NaN value.") else Math.round(f)
        }

        /**
         * Kotlin's lazy uses the synchronized mode by default, so the initializer runs at most
         * once even when several threads ask for the value.
         */
        @JvmStatic
        fun <T> createLazy(initializer: () -> T): Lazy<T> {
            return lazy(initializer)
        }

        /**
         * Collections.singletonList is immutable with a fixed size of 1, so add, remove and set
         * throw UnsupportedOperationException.
         */
        @JvmStatic
        fun <T> singletonListOf(element: T): List<T> {
            val list = Collections.singletonList(element)
            return list
        }

        /**
         * Wraps the given array in EnumEntriesList.
         */
        @JvmStatic
        fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntriesList<T> {
            return EnumEntriesList(entries)
        }

        /** The store's theme folder (storage root + "/.ThemePlay/"), set when a store screen opens. */
        @JvmField
        var b: String = ""
    }
}
