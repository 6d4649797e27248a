package iconedit;

import android.widget.CompoundButton;

import com.welrovan.editlib.EditInfoActivity;

/** The icon editor's "apply in drawer" box: the edit goes to the drawer's icon too while checked. */
public final class DrawerToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EditInfoActivity activity;

    public DrawerToggleListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.applyInDrawer = checked;
    }
}
