package toggle;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.OverScroller;

import app.controller.ControllerState;

/**
 * Base of the quick-settings toggles (app.quicksettings): one system setting shown as an icon
 * with a label. The host is the Activity that shows the toggle; state is the last index applied.
 * The app.launcher.action.QuickToggle that other files name is this base (its activity constructor, the
 * write-settings check); it also holds a scrolling control's members, which a toggle has none of.
 */
public abstract class QuickToggle extends app.launcher.action.QuickToggle {
    public final KeyEvent.Callback host;
    public Object label;
    public int state;

    public QuickToggle(Activity activity) {
        super(activity);
        this.host = activity;
    }

    @Override
    public void bindImage(ImageView view) {
        attach(view);
    }

    @Override
    public boolean onDrag(float a, int b) {
        return false;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void scroll(OverScroller scroller, int a, int b) {
    }

    @Override
    public void fling(OverScroller scroller, int a, int b) {
    }

    @Override
    public ControllerState createHolder(int height, int fontSize) {
        return null;
    }

    public abstract String getLabel();

    public abstract void attach(ImageView imageView);

    public abstract void detach();

    public abstract void toggle();

    /**
     * System settings may only be written with the user-granted WRITE_SETTINGS access; without it
     * a dialog says so and its button opens the screen that grants it, and the toggle does nothing.
     */
    public boolean canToggle() {
        return checkWriteSettings();
    }
}
