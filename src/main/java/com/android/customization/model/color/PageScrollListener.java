package com.android.customization.model.color;

import com.android.wallpaper.widget.PageIndicator;

import java.util.Optional;

/**
 * A colour tab's page listener (ColorSectionController.setupPager): the page its grid settles on
 * becomes the indicator's current dot and the tab's page position, which the controller saves
 * as COLOR_PAGE_POSITION_<tab>.
 */
public final class PageScrollListener implements PageGridLayoutManager.PageListener {
    public ColorSectionController controller;
    public int tabIndex;
    public PageIndicator indicator;

    @Override
    public void onPageSelected(int page) {
        indicator.setCurrentPage(page);
        Optional<Integer>[] positions = controller.getPagePositions();
        if (tabIndex >= 0 && tabIndex < positions.length) {
            positions[tabIndex] = Optional.of(page);
        }
    }
}
