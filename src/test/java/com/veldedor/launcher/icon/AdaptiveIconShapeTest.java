package com.veldedor.launcher.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The icon shapes' paths. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveIconShapeTest {
    /** The device mask read before any shape is used is still the path of the DEFAULT shape. */
    @Test
    public void theDefaultShapeIsTheDeviceMaskReadFirst() {
        String mask = AdaptiveIconUtil.getDefaultConfigMask();
        assertNotNull(mask);
        assertEquals("AdaptiveIconShape{DEFAULT `" + mask + "`}", AdaptiveIconShape.ALL_SHAPE.get(1).toString());
    }
}
