package clockface;

import app.clockface.ContentProviderHolder;

/**
 * Joins the clock face screen to the clock-face provider it shows.
 */
public final class ClockFacePresenter {
    public final ClockFaceView view;
    public final ContentProviderHolder holder;

    public ClockFacePresenter(ClockFaceView view, ContentProviderHolder holder) {
        this.view = view;
        this.holder = holder;
    }
}
