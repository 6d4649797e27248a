package app.shape.preview

import androidx.fragment.app.Fragment

/** The store's tab pages (themes, wallpapers, live wallpapers, mine) that SimpleStoreActivity switches between. */
open class BaseThemeFragment : Fragment()
