/*
 * Makes ThemePreviewActivity's adapter rebind every item by signalling a full data-set change.
 */
package app.store.ui

import com.welrovan.theme.store.ThemePreviewActivity

internal fun ThemePreviewActivity.notifyAdapter() {
    adapter.notifyDataSetChanged()
}
