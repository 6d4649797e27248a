package selection;

import option.CustomizationOption;

/** Told when the user picks an option in an option list. */
public interface OptionSelectedListener {
    void onOptionSelected(CustomizationOption option);
}
