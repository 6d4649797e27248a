package com.android.customization.model.color;

/** The preview colours of a colour option (ColorCustomOption keeps one per option and per colour). */
public class ColorPreviewInfo {
}
