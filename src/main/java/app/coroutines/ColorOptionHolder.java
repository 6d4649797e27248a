/*
 * Shares a default option built from fixed arguments and a static selected option, which stays
 * null until something assigns it.
 */
package app.coroutines;

import com.android.customization.model.color.e0_2;

public abstract class ColorOptionHolder {
  public static final e0_2 DEFAULT_OPTION = new e0_2(null, null, null, 3, false);
  public static e0_2 selectedOption;
}
