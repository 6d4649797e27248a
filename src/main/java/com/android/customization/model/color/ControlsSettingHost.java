package com.android.customization.model.color;

/**
 * The type that ColorOptionMarker adds to a colour option; it declares no members.
 */
public interface ControlsSettingHost {
}
