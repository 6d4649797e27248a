package permission;

/** Told when a locked action may go ahead (Prime, or a watched reward ad): the set-wallpaper screen's gate runs it. */
public interface PermissionCallback {
    void onGranted();
}
