/*
 * Holds the one row view that AllappsAdapter caches per list position.
 */
package com.veldedor.launcher;

final class ViewHolder {
    BubbleTextView mAppIconTitleIntent;
}
