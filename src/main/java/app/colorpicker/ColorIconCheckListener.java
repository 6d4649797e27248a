/*
 * Forwards each radio-group selection change to the colour-icon edit dialog by calling its static
 * onRadioChecked with the stored fragment and the id of the checked button.
 */
package app.colorpicker;

import android.widget.RadioGroup;

import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment;

public final class ColorIconCheckListener implements RadioGroup.OnCheckedChangeListener
{
    /**
     * The fragment that receives every check change, fixed at construction.
     */
    public final ColorIconEditBottomDialogFragment dialogFragment;

	public ColorIconCheckListener(ColorIconEditBottomDialogFragment dialogFragment)
	{
		this.dialogFragment = dialogFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		ColorIconEditBottomDialogFragment.onRadioChecked(this.dialogFragment, checkedId);
	}
}
