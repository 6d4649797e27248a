package permissions;

import androidx.fragment.app.Fragment;

/**
 * The page that sends the user to this app's system settings to grant a permission that was
 * denied for good (ViewClickListener kind 19 starts the details screen for result 1).
 */
public class SettingsFragment extends Fragment {
}
