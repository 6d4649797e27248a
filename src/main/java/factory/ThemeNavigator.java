package factory;

import jalraro.Sprite;

/**
 * Makes the sprites of one ParticleRenderer effect that is more than a row of one sprite class (sunflower, willow,
 * dandelion, lotus, leaves, custom): l gives one sprite, m one of the given type when the effect's item counts its
 * sprites per type.
 */
public abstract class ThemeNavigator {
    public abstract Sprite l(int[] textureIds, int[] textureWidths, int[] textureHeights);

    /** A sprite of the given type: it shows the type's texture (resourcesOfType holds one entry per type). */
    public Sprite m(int[] textureIds, int[] textureWidths, int[] textureHeights, int type, int[] resourcesOfType) {
        Sprite sprite = l(textureIds, textureWidths, textureHeights);
        if (textureIds != null && type >= 0 && type < textureIds.length && type < resourcesOfType.length) {
            sprite.frameIndex = type;
        }
        return sprite;
    }
}
