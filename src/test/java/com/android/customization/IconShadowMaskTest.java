package com.android.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.android.customization.model.shadow.IconShadowOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconShadowMaskTest {

    /** A shadow choice passed on in a parcel comes back through IconOptionCreator(4) with each config in its place. */
    @Test
    public void shadowOptionSurvivesParcel() {
        IconShadowOption option = new IconShadowOption();
        option.bgOutShadow.enable = true;
        option.bgOutShadow.color = 0xff112233;
        option.logoInShadow.offsetX = 7;

        Parcel parcel = Parcel.obtain();
        option.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IconShadowOption read = IconShadowOption.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(read.bgOutShadow.enable);
        assertEquals(0xff112233, read.bgOutShadow.color);
        assertEquals(IconShadowOption.BG_OUT_SHADOW, read.bgOutShadow.type);
        assertEquals(7, read.logoInShadow.offsetX);
        assertFalse(read.logoOutShadow.enable);
        assertEquals(100, read.logoLongShadow.radius);
    }
}
