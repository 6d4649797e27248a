/*
 * Receives slider changes for icon corner radius, shadow and stroke width.
 */
package app.customization.settings;

public interface ZoomController {
    void onCornerRadiusChanged(float f);

    void onShadowChanged(float f);

    void onStrokeWidthChanged(float f);
}
