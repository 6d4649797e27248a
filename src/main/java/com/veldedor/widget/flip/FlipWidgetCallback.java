package com.veldedor.widget.flip;

/**
 * Declares no members and serves only as a type.
 */
public interface FlipWidgetCallback {
}
