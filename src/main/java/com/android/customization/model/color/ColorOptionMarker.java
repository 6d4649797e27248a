/*
 * Empty class whose only role is to be a ControlsSettingHost.
 */
package com.android.customization.model.color;

public final class ColorOptionMarker implements ControlsSettingHost {
}
