/*
 * A single Parcelable.Creator for four icon option types, chosen by the int given at construction:
 * 1 for decorator, 3 for mask, 4 for shadow, and any other value for stroke. createFromParcel and
 * newArray switch on the same mapping, so one instance yields one type.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.shadow.IconShadowOption;
import com.android.customization.model.stroke.IconStrokeOption;

public final class IconOptionCreator implements Parcelable.Creator {
    public final int type;

    public IconOptionCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 1:
                return new IconDecOption(parcel);
            case 3:
                return new IconMaskOption(parcel);
            case 4:
                return new IconShadowOption(parcel);
            // Every type value except 1, 3 and 4, including 0 and 2, falls through to the stroke
            // option.
            default:
                return new IconStrokeOption(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 1:
                return new IconDecOption[i];
            case 3:
                return new IconMaskOption[i];
            case 4:
                return new IconShadowOption[i];
            default:
                return new IconStrokeOption[i];
        }
    }
}
