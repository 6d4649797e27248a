package jalraro;

import factory.ThemeNavigator;

/** The user's own images, falling and swaying like snow ("custom"). */
public class CustomSprite extends ThemeNavigator {
    @Override
    public Sprite l(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        return new FlakeSprite(3, textureIds, textureWidths, textureHeights);
    }
}
