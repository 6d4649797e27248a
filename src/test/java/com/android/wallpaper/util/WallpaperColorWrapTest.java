/*
 * Tests WallpaperColorWrap.fromBitmap on two-colour bitmaps drawn with native graphics, so real
 * pixels are analysed. twoTone fills a 200 x 200 bitmap with one colour and paints a strip on the
 * left with another. The tests check which colour leads, the hint chosen from brightness and the
 * number of main colours. They also check that writeToParcel and CREATOR keep the colour lists and
 * the hints.
 */
package com.android.wallpaper.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Wallpaper colours: the most common colour leads, and the hints follow the brightness. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperColorWrapTest {

    private static Bitmap twoTone(int main, int other) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(main);
        // The clip limits the second fill to x 0 to 40: 8000 of 40000 pixels, 20% of the bitmap,
        // get the other colour and 80% keep the main one.
        canvas.clipRect(0, 0, 40, 200);
        canvas.drawColor(other);
        return bitmap;
    }

    @Test
    public void darkWallpaperSuitsADarkTheme() {
        WallpaperColorWrap colors = WallpaperColorWrap.fromBitmap(twoTone(0xff112233, Color.WHITE));
        // The colour covering 80% of the bitmap leads, even with pure white as the minority.
        assertEquals(0xff112233, colors.color);
        // assertEquals on the whole hint value means the dark-theme flag is the only one set.
        assertEquals(WallpaperColorWrap.HINT_SUPPORTS_DARK_THEME, colors.getColorHints());
        // Both colours of the bitmap count as main colours.
        assertEquals(2, colors.mainColorsInt.size());
    }

    @Test
    public void lightWallpaperSuitsDarkTextAndSurvivesAParcel() {
        WallpaperColorWrap colors = WallpaperColorWrap.fromBitmap(twoTone(Color.WHITE, Color.BLACK));
        assertEquals(WallpaperColorWrap.HINT_SUPPORTS_DARK_TEXT, colors.getColorHints());
        Parcel parcel = Parcel.obtain();
        colors.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The copy is read from the same parcel after rewinding it; lists are compared with
        // equals, element by element.
        WallpaperColorWrap copy = WallpaperColorWrap.CREATOR.createFromParcel(parcel);
        assertEquals(colors.mainColorsInt, copy.mainColorsInt);
        assertEquals(colors.allColors, copy.allColors);
        assertEquals(colors.getColorHints(), copy.getColorHints());
    }
}
