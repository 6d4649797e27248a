/*
 * Implements several single-letter interfaces with small adapters, plus static helpers that turn
 * wallpaper colors into seed colors. The adapters construct a w, convert between byte arrays and
 * ByteBuffers, point a MediaMetadataRetriever at an asset slice and report a color's hue.
 * extractPalette first normalizes color weights into fractions, builds a 360-bin hue histogram and
 * smooths it over a 31-degree window. It then filters and ranks the colors and greedily picks up
 * to four whose hues lie far apart. describeColor and formatPalette turn colors into readable
 * text, and isDefaultWallpaper checks whether a system wallpaper file exists.
 */
package com.android.wallpaper.module

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import com.android.wallpaper.util.WallpaperColorWrap
import common.CamColor
import common.ColorMath
import bitmap.l0_2
import palette.HueProvider
import palette.ScoreComparator
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import kotlin.math.abs

class WallpaperPalette : com.bumptech.glide.manager.m_2, HueProvider, k1.a_2, m1.f<ByteBuffer>,
    l0_2<AssetFileDescriptor>, u1.a_2<t1.c_2, ByteArray> {

    override fun d(
        glide: com.bumptech.glide.c_2?,
        requestManagerTreeNode: com.bumptech.glide.manager.g?,
        targetListenerAdapter: com.bumptech.glide.manager.o_2?,
        context: Context
    ): com.bumptech.glide.w {
        // A new w is built from the four arguments on every call; nothing is cached.
        return com.bumptech.glide.w(glide, requestManagerTreeNode, targetListenerAdapter, context)
    }

    override fun b(obj: g1.f, outputStream: bc.e_2) {}
    override fun a(): Class<ByteBuffer> = ByteBuffer::class.java

    override fun f(resource: i1.k0_2<t1.c_2>, option: g1.j_2): i1.k0_2<ByteArray> {
        // Takes a read-only view of the ByteBuffer reached through the resource, so its position
        // and limit can be changed without affecting the source.
        val byteBuffer: ByteBuffer = resource.get().a.a.a.d.asReadOnlyBuffer()
        val safeArray = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            b2.b_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        // Reuses the backing array when it covers the whole buffer, otherwise copies the bytes.
        val bytes: ByteArray = if (safeArray != null && safeArray.a == 0 &&
            safeArray.b == (safeArray.c as ByteArray).size
        ) {
            byteBuffer.array()
        } else {
            // The copy starts from position 0 whatever the buffer's current position, so a limit
            // of 1024 always yields a 1024-byte array.
            val copy = byteBuffer.asReadOnlyBuffer()
            val result = ByteArray(copy.limit())
            copy.position(0)
            copy.get(result)
            result
        }
        return q1.b_2(bytes)
    }

    override fun e(option: g1.f): File? = null
    override fun clear() {}

    override fun i(retriever: MediaMetadataRetriever, data: AssetFileDescriptor) {
        val afd = data
        // Passing the offset and length makes the retriever read only the asset's slice of a file
        // descriptor that may cover a larger file.
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    /**
     * wrap shares the array, so later writes to the array show through the buffer.
     */
    override fun h(bytes: ByteArray): ByteBuffer = ByteBuffer.wrap(bytes)

    override fun getHue(cam: CamColor): Double = cam.hue.toDouble()

    companion object {
        @JvmStatic
        fun buildHueHistogram(
            histogramNs: LinkedHashMap<Int, CamColor>,
            histogramCs: LinkedHashMap<Int, Double>,
            hasMinChroma: Boolean
        ): ArrayList<Double> {

            // One bin per whole degree, all starting at zero.
            val histogram = ArrayList<Double>(360)
            for (i in 0 until 360) histogram.add(0.0)

            for (entry in histogramCs.entries) {
                // Every key of histogramCs must also be in histogramNs, or the !! throws.
                val score = histogramCs[entry.key]!!
                val colorF = histogramNs[entry.key]!!
                // The modulo sends a rounded value of 360 back to bin 0.
                val hue: Int = (com.bumptech.glide.d.roundFloat(colorF.hue) % 360)

                // extractPalette always passes true here, so colors with chroma of 5 or less add
                // nothing to the histogram.
                if (hasMinChroma && colorF.chroma <= 5.0f) continue

                // Bins accumulate weight fractions, so all bins together sum to at most 1.
                histogram[hue] = histogram[hue] + score
            }

            return histogram
        }

        /** Picks up to four seed colors from the wallpaper, preferring colors whose hues lie far apart. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun extractPalette(wallpaper: WallpaperColorWrap): List<Int> {
            val nMap: Map<Int, Int> = Collections.unmodifiableMap(wallpaper.allColors)

            val colorsList = Collections.unmodifiableList(wallpaper.mainColors)
            val colorsListFrom3p =
                Collections.unmodifiableList(wallpaper.mainColorsInt)

            val accentThreshold = 0.01
            // The sum is zero when the map is empty or all weights are zero, which skips to the
            // main-colors path below.
            val scoreSum = nMap.values.sum().toDouble()
            val noAccentColors = scoreSum == 0.0
            if (!noAccentColors) {
                // Each weight becomes its share of the total; weights 30 and 10 give 0.75 and
                // 0.25.
                val histogramCs = nMap.mapValuesTo(LinkedHashMap<Int, Double>()) { (_, value) ->
                    value.toDouble() / scoreSum
                }
                val histogramNs = nMap.mapValuesTo(LinkedHashMap<Int, CamColor>()) { (key, _) ->
                    CamColor.fromInt(key)
                }
                val histogramHs = buildHueHistogram(histogramNs, histogramCs, !noAccentColors)
                // Sums the histogram over a window of 15 degrees on each side of the color's hue.
                val scores = nMap.mapValues { (key, _) ->
                    val colorF = histogramNs[key]!!
                    val hue = com.bumptech.glide.d.roundFloat(colorF.hue)
                    var hueScore = 0.0
                    for (hueOffset in hue - 15..hue + 15) {
                        // Offsets are wrapped onto the circle: hue 5 covers -10..20, and -10
                        // becomes 350; hue 355 reaches 370, which becomes 10.
                        val hueIndex = if (hueOffset < 0) {
                            hueOffset % 360 + 360
                        } else if (hueOffset >= 360) {
                            hueOffset % 360
                        } else {
                            hueOffset
                        }
                        hueScore += histogramHs[hueIndex]
                    }
                    hueScore
                }

                val chroma5Colors = LinkedHashMap<Int, CamColor>()
                for (key in nMap.keys) {
                    val colorFromS = histogramNs[key]!!
                    val scoreOfColor = scores[key]!!
                    // noAccentColors is always false inside this branch, so a color needs chroma
                    // of at least 5 and a smoothed score above 0.01.
                    if (colorFromS.chroma >= 5.0f && (noAccentColors || scoreOfColor > accentThreshold)) {
                        chroma5Colors[key] = histogramNs[key]!!
                    }
                }

                val scoresOfChroma5Colors = chroma5Colors.mapValues { (key, colorN) ->
                    val scoreOfColor = scores[key]!!
                    val chroma = colorN.chroma
                    val chromaWeight = if (chroma < 48f) 0.1 else 0.3
                    // Score 0.4 with chroma 60 gives 28 + 12 × 0.3 = 31.6; with chroma 30 it gives
                    // 28 - 18 × 0.1 = 26.2.
                    scoreOfColor * 70.0 + (chroma - 48.0f) * chromaWeight
                }

                val enoughColors = mutableListOf<Map.Entry<Int, Double>>()
                for (entry in scoresOfChroma5Colors.entries) {
                    enoughColors.add(entry)
                }
                if (enoughColors.size > 1) {
                    // The selection loop below tries the colors in this sorted order.
                    enoughColors.sortWith(ScoreComparator(0))
                }

                val ret = ArrayList<Int>()

                // Each pass restarts the selection with the required hue gap one degree smaller,
                // from 90 down to 15, until four colors fit.
                var retDiff = 90
                while (true) {
                    ret.clear()
                    for (entry in enoughColors) {
                        val colorN = entry.key
                        var retHasSame = false
                        for (seenColorN in ret) {
                            if (
                                180.0f - abs(abs(histogramNs[colorN]!!.hue - histogramNs[seenColorN]!!.hue) - 180.0f) < retDiff
                            ) {
                                retHasSame = true
                                break
                            }
                        }
                        if (!retHasSame) {
                            ret.add(colorN)
                            if (ret.size >= 4) {
                                break
                            }
                        }
                    }

                    if (ret.size >= 4 || retDiff == 15) break
                    retDiff -= 1
                }

                // When no color passes the filters, a single fixed fallback color is returned.
                if (ret.isEmpty()) {
                    ret.add(-14979341)
                }

                return ret
            }

            val filtered = if (com.bumptech.glide.g.v()) {
                // Duplicates and colors with chroma below 5 are dropped, and the first-seen order
                // is kept.
                colorsList.map { it.toArgb() }.distinct().filter { CamColor.fromInt(it).chroma >= 5.0f }
            } else {
                colorsListFrom3p.distinct().filter { CamColor.fromInt(it).chroma >= 5.0f }
            }
            val seeds = filtered.toList()
            if (seeds.isEmpty()) {
                // Uses the same fallback color as the histogram path when nothing survives the
                // filter.
                return com.bumptech.glide.d.singletonListOf(-14979341) as List<Int>
            }
            return seeds
        }

        @JvmStatic
        fun describeColor(i: Int): String {
            val colorF = CamColor.fromInt(i)
            // The result looks like "H…C…T… = #RRGGBB", with each number passed through ra.k_2.R
            // first.
            val h = "H" + ra.k_2.R(com.bumptech.glide.d.roundFloat(colorF.hue).toString())
            val c = "C" + ra.k_2.R(com.bumptech.glide.d.roundFloat(colorF.chroma).toString())
            val matrix = ColorMath.SRGB_TO_XYZ
            // Tone depends only on Y, so only the middle row of the matrix is applied to the
            // linearized channels.
            val y = (ColorMath.linearized(Color.red(i)) * matrix[1][0] +
                    ColorMath.linearized(Color.green(i)) * matrix[1][1] +
                    ColorMath.linearized(Color.blue(i)) * matrix[1][2]).toFloat() / 100.0f
            // Converts the relative luminance to the L* tone.
            val tone = com.bumptech.glide.d.roundFloat(
                if (y <= 0.008856452f) y * 903.2963f else Math.cbrt(y.toDouble()).toFloat() * 116.0f - 16.0f
            )
            val t = "T" + ra.k_2.R(tone.toString())
            // Masks off alpha and pads to six digits, so 0xFF0000FF becomes "0000FF".
            val hex = Integer.toHexString(0xffffff and i).padStart(6, '0').uppercase()
            return "$h$c$t = #$hex"
        }

        @JvmStatic
        fun formatPalette(title: String, palette: ArrayList<Int>): String {
            val items = palette.map { describeColor(it) }
            // The title goes on its own line with one line per color; an empty palette leaves the
            // title followed by a newline.
            return "$title\n" + items.joinToString("\n")
        }

        @JvmStatic
        fun isDefaultWallpaper(context: Context): Boolean {
            // The global injector must be a WallpaperInjector, or the cast throws.
            val systemWallpaper = (InjectorHolder.getInjector() as WallpaperInjector).getWallpaperFileSource(context)

            val fd: ParcelFileDescriptor? = systemWallpaper.getWallpaperFile(1)
            val isDefaultWallpaper = fd == null
            if (fd != null) {
                try {
                    // The descriptor only serves as a presence check and is closed at once; a
                    // failed close is logged and does not change the result.
                    fd.close()
                } catch (e: IOException) {
                    Log.e(
                        "DefaultWallpaperStatusChecker",
                        "Unable to close system wallpaper ParcelFileDescriptor",
                        e,
                    )
                }
            }

            return isDefaultWallpaper
        }
    }
}
