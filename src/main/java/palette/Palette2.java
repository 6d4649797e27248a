/*
 * Extracts representative colour swatches from an image. generate shrinks the bitmap so its
 * shorter side is at most 100 px, reads its pixels into an int array and passes them through
 * GlideContext to ColorQuantizer, whose colors list becomes the swatch list. The constructor
 * records the largest population and then fills six target swatches, each with one findSwatch call
 * over a lightness window and a saturation window. If the vibrant or the dark vibrant slot stays
 * empty, it is filled from the other. equals and hashCode cover the swatch list and all six
 * targets.
 */
package palette;

import android.graphics.Bitmap;

import com.bumptech.glide.f;

import java.util.ArrayList;
import java.util.List;

public final class Palette2 {
    public final List swatches;
    /**
     * Largest population among the swatches, used to scale the population term in findSwatch; it
     * stays 0 when the list is empty.
     */
    public final int maxPopulation;
    public final ImageUtils mutedSwatch;
    public final ImageUtils lightMutedSwatch;
    public final ImageUtils lightVibrantSwatch;
    /**
     * vibrantSwatch and darkVibrantSwatch are not final because the constructor may replace a null
     * result with a derived swatch.
     */
    public ImageUtils vibrantSwatch;
    public ImageUtils darkVibrantSwatch;
    public final ImageUtils darkMutedSwatch;

    public Palette2(ArrayList arrayList) {
        this.swatches = arrayList;
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            i2 = Math.max(i2, ((ImageUtils) arrayList.get(i3)).population);
        }
        this.maxPopulation = i2;
        // The arguments are target, minimum and maximum lightness, then target, minimum and
        // maximum saturation. The order of these calls matters: findSwatch skips any swatch
        // already picked for an earlier target, and fields not yet assigned are still null, so
        // they exclude nothing.
        this.vibrantSwatch = findSwatch(0.5f, 0.3f, 0.7f, 1.0f, 0.35f, 1.0f);
        this.lightVibrantSwatch = findSwatch(0.74f, 0.55f, 1.0f, 1.0f, 0.35f, 1.0f);
        this.darkVibrantSwatch = findSwatch(0.26f, 0.0f, 0.45f, 1.0f, 0.35f, 1.0f);
        this.mutedSwatch = findSwatch(0.5f, 0.3f, 0.7f, 0.3f, 0.0f, 0.4f);
        this.lightMutedSwatch = findSwatch(0.74f, 0.55f, 1.0f, 0.3f, 0.0f, 0.4f);
        this.darkMutedSwatch = findSwatch(0.26f, 0.0f, 0.45f, 0.3f, 0.0f, 0.4f);
        // With no vibrant match but a dark vibrant one, the dark swatch's hue and saturation are
        // reused at lightness 0.5, the vibrant target. The result goes through f.i and gets
        // population 0.
        if (this.vibrantSwatch == null) {
            ImageUtils imageUtils = this.darkVibrantSwatch;
            if (imageUtils != null) {
                float[] fArr = new float[3];
                // The copy means the lightness write below touches only fArr, never the array
                // returned by getHsl.
                System.arraycopy(imageUtils.getHsl(), 0, fArr, 0, 3);
                fArr[2] = 0.5f;
                this.vibrantSwatch = new ImageUtils(f.i(fArr), 0);
            }
        }
        // If vibrant was just derived above, darkVibrant was non-null and this block is skipped.
        // Otherwise a vibrant swatch that was found seeds a dark one at lightness 0.26.
        if (this.darkVibrantSwatch == null) {
            ImageUtils imageUtils2 = this.vibrantSwatch;
            if (imageUtils2 != null) {
                float[] fArr2 = new float[3];
                System.arraycopy(imageUtils2.getHsl(), 0, fArr2, 0, 3);
                fArr2[2] = 0.26f;
                this.darkVibrantSwatch = new ImageUtils(f.i(fArr2), i);
            }
        }
    }

    public static Palette2 generate(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap can not be null");
        }
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap can not be recycled");
        }
        // Example: a 400×300 bitmap gives f = 1/3 and a 133×100 copy, while a 90×500 bitmap is
        // used as it is.
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap createScaledBitmap = bitmap;
        if (min > 100) {
            float f = 100.0f / min;
            createScaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * f), Math.round(bitmap.getHeight() * f), false);
        }
        int width = createScaledBitmap.getWidth();
        int height = createScaledBitmap.getHeight();
        int[] iArr = new int[height * width];
        createScaledBitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        ColorQuantizer colorQuantizer = new ColorQuantizer(new GlideContext(iArr));
        // The scaled copy is recycled only after its pixels have been copied into iArr; the
        // caller's bitmap is never recycled here.
        if (createScaledBitmap != bitmap) {
            createScaledBitmap.recycle();
        }
        return new Palette2(colorQuantizer.colors);
    }

    /**
     * Returns the highest-scoring swatch whose saturation lies in [f5, f6] and lightness in [f2,
     * f3], scored against saturation target f4 and lightness target f; returns null if none
     * qualifies.
     */
    public final ImageUtils findSwatch(float f, float f2, float f3, float f4, float f5, float f6) {
        ImageUtils imageUtils = null;
        float f7 = 0.0f;
        for (int i = 0; i < this.swatches.size(); i++) {
            ImageUtils imageUtils2 = (ImageUtils) this.swatches.get(i);
            float f8 = imageUtils2.getHsl()[1];
            float f9 = imageUtils2.getHsl()[2];
            if (f8 >= f5 && f8 <= f6 && f9 >= f2 && f9 <= f3 && this.vibrantSwatch != imageUtils2 && this.darkVibrantSwatch != imageUtils2 && this.lightVibrantSwatch != imageUtils2 && this.mutedSwatch != imageUtils2 && this.darkMutedSwatch != imageUtils2 && this.lightMutedSwatch != imageUtils2) {
                // Weighted score: saturation (3), lightness (6), population (1)
                float[] fArr = {1.0f - Math.abs(f8 - f4), 3.0f, 1.0f - Math.abs(f9 - f), 6.0f, (float) imageUtils2.population / this.maxPopulation, 1.0f};
                // A weighted mean over the three value/weight pairs, divided by the weight total
                // of 10. Example against the vibrant targets: s=0.8, l=0.45 and population 50 of
                // 100 give (0.8·3 + 0.95·6 + 0.5·1)/10 = 0.86.
                float f10 = 0.0f;
                float f11 = 0.0f;
                for (int i2 = 0; i2 < 6; i2 += 2) {
                    float f12 = fArr[i2];
                    float f13 = fArr[i2 + 1];
                    f10 += f12 * f13;
                    f11 += f13;
                }
                float f14 = f10 / f11;
                // Because the comparison is strict, the earliest swatch wins a tie. If
                // maxPopulation is 0 the score is NaN, so the first in-range swatch is kept.
                if (imageUtils == null || f14 > f7) {
                    imageUtils = imageUtils2;
                    f7 = f14;
                }
            }
        }
        return imageUtils;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // maxPopulation is not compared; it is derived from swatches.
        if (obj == null || Palette2.class != obj.getClass()) {
            return false;
        }
        List list = this.swatches;
        if (list != null) {
            if (!list.equals(((Palette2) obj).swatches)) {
                return false;
            }
        } else if (((Palette2) obj).swatches != null) {
            return false;
        }
        ImageUtils imageUtils = this.darkMutedSwatch;
        if (imageUtils != null) {
            if (!imageUtils.equals(((Palette2) obj).darkMutedSwatch)) {
                return false;
            }
        } else if (((Palette2) obj).darkMutedSwatch != null) {
            return false;
        }
        ImageUtils imageUtils2 = this.darkVibrantSwatch;
        if (imageUtils2 != null) {
            if (!imageUtils2.equals(((Palette2) obj).darkVibrantSwatch)) {
                return false;
            }
        } else if (((Palette2) obj).darkVibrantSwatch != null) {
            return false;
        }
        ImageUtils imageUtils3 = this.lightMutedSwatch;
        if (imageUtils3 != null) {
            if (!imageUtils3.equals(((Palette2) obj).lightMutedSwatch)) {
                return false;
            }
        } else if (((Palette2) obj).lightMutedSwatch != null) {
            return false;
        }
        ImageUtils imageUtils4 = this.lightVibrantSwatch;
        if (imageUtils4 != null) {
            if (!imageUtils4.equals(((Palette2) obj).lightVibrantSwatch)) {
                return false;
            }
        } else if (((Palette2) obj).lightVibrantSwatch != null) {
            return false;
        }
        ImageUtils imageUtils5 = this.mutedSwatch;
        if (imageUtils5 != null) {
            if (!imageUtils5.equals(((Palette2) obj).mutedSwatch)) {
                return false;
            }
        } else if (((Palette2) obj).mutedSwatch != null) {
            return false;
        }
        ImageUtils imageUtils6 = this.vibrantSwatch;
        ImageUtils imageUtils7 = ((Palette2) obj).vibrantSwatch;
        if (imageUtils6 != null) {
            if (!imageUtils6.equals(imageUtils7)) {
                return false;
            }
        } else if (imageUtils7 != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same seven values as equals, using multiplier 31 and counting null as 0.
        List list = this.swatches;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        ImageUtils imageUtils = this.vibrantSwatch;
        int hashCode2 = (((hashCode + (imageUtils != null ? imageUtils.hashCode() : 0)) * 31) + (this.mutedSwatch != null ? this.mutedSwatch.hashCode() : 0)) * 31;
        ImageUtils imageUtils2 = this.darkVibrantSwatch;
        int hashCode3 = (hashCode2 + (imageUtils2 != null ? imageUtils2.hashCode() : 0)) * 31;
        ImageUtils imageUtils3 = this.darkMutedSwatch;
        int hashCode4 = (hashCode3 + (imageUtils3 != null ? imageUtils3.hashCode() : 0)) * 31;
        ImageUtils imageUtils4 = this.lightVibrantSwatch;
        int hashCode5 = (hashCode4 + (imageUtils4 != null ? imageUtils4.hashCode() : 0)) * 31;
        ImageUtils imageUtils5 = this.lightMutedSwatch;
        return hashCode5 + (imageUtils5 != null ? imageUtils5.hashCode() : 0);
    }
}
