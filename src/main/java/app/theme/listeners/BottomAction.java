/*
 * Actions the bottom bar can offer, each with a title and a description string resource. Only
 * INFORMATION and CUSTOMIZE carry real resources; every other constant uses 0 for both.
 */
package app.theme.listeners;


import com.veldedor.launcher.R;
public enum BottomAction {
    ROTATION(0, 0),
    DELETE(0, 0),
    INFORMATION(R.string.info_button_string, R.string.info_button_description),
    EDIT(0, 0),
    CUSTOMIZE(R.string.customize_button_string, R.string.customize_button_description),
    EFFECTS(0, 0),
    DOWNLOAD(0, 0),
    PROGRESS(0, 0),
    APPLY(0, 0),
    APPLY_TEXT(0, 0);

    public final int descriptionResId;
    public final int titleResId;

    BottomAction(int i, int i2) {
        this.titleResId = i;
        this.descriptionResId = i2;
    }
}
