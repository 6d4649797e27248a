package com.veldedor.launcher;

/** An item being dropped on the workspace that has no row yet: a shortcut, an app widget or a launcher widget. */
public class PendingAddItemInfo extends ItemInfo {
}
