package app.factory;

import app.dispatch.IconItem;

/** Gives the size (px) an icon item is drawn at. */
public interface ValueFactory {
    double getIconSize(IconItem item);
}
