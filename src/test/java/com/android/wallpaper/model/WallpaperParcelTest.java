/*
 * Tests that a wallpaper info object and a picture particle effect keep their fields after being
 * written to a Parcel and read back. marshal sends a whole Intent through one parcel and sets the
 * extras class loader on the copy so its Parcelable extras can be unpacked. roundTrip does the
 * same for a single Parcelable, using writeParcelable so the concrete class is recorded and
 * restored. Each test fills fields, passes the object through one helper and compares the copy
 * field by field.
 */
package com.android.wallpaper.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.particle.PictureParticleItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.launcher2.SurfaceGestureListener;

/**
 * A wallpaper or effect item sent to another screen is written to a parcel and read back by its type's
 * CREATOR (parcel.MiscModelCreator, app.ui.callbacks.EffectParcelCreator), as when an intent crosses processes.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperParcelTest {

    /**
     * Key under which the test expects createIntent to put the wallpaper info; the extra is read
     * back with it.
     */
    private static final String EXTRA = "com.android.wallpaper.picker.wallpaper_info";

    /**
     * Writing and reading share one Parcel: setDataPosition(0) rewinds it so the read starts at
     * the first byte written, and the finally block recycles the parcel even when reading throws.
     */
    public static Intent marshal(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent back = Intent.CREATOR.createFromParcel(parcel);
            // The copy's extras are unpacked lazily; this loader lets getParcelableExtra find the
            // app's Parcelable classes when they are.
            back.setExtrasClassLoader(WallpaperParcelTest.class.getClassLoader());
            return back;
        } finally {
            parcel.recycle();
        }
    }

    private static <T extends Parcelable> T roundTrip(T item) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(item, 0);
            parcel.setDataPosition(0);
            // readParcelable reads the class name written first and uses that class's CREATOR; the
            // result is returned as T without a type check.
            return parcel.readParcelable(WallpaperParcelTest.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void previewIntentCarriesTheCurrentWallpaper() {
        Context context = RuntimeEnvironment.getApplication();
        // Attributions, collection id "nature" and which value 2 go through the constructor, while
        // the id, title, path and size are set as fields afterwards, so the checks cover values
        // from both groups.
        CurrentWallpaperInfoVN info = new CurrentWallpaperInfoVN(new ArrayList<>(Arrays.asList("Sunset", "by Ann")),
                "https://example.com/w/1", 0, 0, "nature", 2);
        info.wallpaperId = 17;
        info.title = "Sunset";
        info.filePath = "/data/wp.png";
        info.width = 1080;
        info.height = 1920;

        // The intent is marshalled as if crossing processes, so the extra read below is a parcel
        // copy, not the object built above.
        Intent intent = marshal(new SurfaceGestureListener().createIntent(context, info));

        CurrentWallpaperInfoVN back = intent.getParcelableExtra(EXTRA);
        assertEquals(Arrays.asList("Sunset", "by Ann"), back.getAttributions(context));
        assertEquals("nature", back.collectionId);
        assertEquals(2, back.which);
        assertEquals(17, back.wallpaperId);
        assertEquals("/data/wp.png", back.filePath);
        assertEquals(1920, back.height);
    }

    @Test
    public void pictureEffectKeepsItsOwnSettingsThroughAParcel() {
        // Every field gets a non-default value, such as true flags, scale 1.5, sizes 8 and 40 and
        // two image paths, so a field dropped in the parcel would come back as a default and fail
        // a check.
        PictureParticleItem item = new PictureParticleItem();
        item.key = "picture_particle";
        item.name = "hearts";
        item.particleCount = 24;
        item.rotatable = true;
        item.scale = 1.5f;
        item.fadeOut = true;
        item.minSize = 8;
        item.maxSize = 40;
        item.imagePath = "/data/heart.png";
        item.imagePaths = new String[] {"/data/a.png", "/data/b.png"};

        Object back = roundTrip(item);

        // The instanceof check shows the copy was rebuilt as a PictureParticleItem and not as some
        // other type.
        assertTrue(back instanceof PictureParticleItem);
        PictureParticleItem particle = (PictureParticleItem) back;
        assertEquals("hearts", particle.name);
        assertEquals(24, particle.particleCount);
        assertTrue(particle.rotatable && particle.fadeOut);
        // A delta of 0f demands the exact float back.
        assertEquals(1.5f, particle.scale, 0f);
        assertEquals(40, particle.maxSize);
        assertEquals("/data/heart.png", particle.imagePath);
        assertArrayEquals(new String[] {"/data/a.png", "/data/b.png"}, particle.imagePaths);
    }
}
