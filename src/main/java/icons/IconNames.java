package icons;

/** The system icons that an icon pack's preview shows, by drawable name. */
public final class IconNames {
    public static final String[] NAMES = {
        "ic_wifi_signal_3", "ic_qs_bluetooth", "ic_signal_cellular_3_4_bar", "ic_qs_flashlight",
        "ic_qs_dnd", "ic_qs_auto_rotate", "ic_qs_airplane", "ic_battery_80_24dp"
    };

    private IconNames() {
    }
}
