package app.customization.settings;

/** A settings row with a check box; its state follows the box (MultiPurposeClickListener kind 4). */
public class CheckableSettingItem {
    public boolean checked;
}
