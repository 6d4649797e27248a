package controlcenter.ui;

/**
 * The screen that owns the list of controls that can be added (ControlAdapter.owner): the control
 * centre's shortcut editor.
 */
public interface AppListSettingHost {
}
