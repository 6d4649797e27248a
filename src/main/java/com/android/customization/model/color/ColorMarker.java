/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.android.customization.model.color;

public interface ColorMarker {
}
