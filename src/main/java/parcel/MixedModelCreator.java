/*
 * A single Parcelable.Creator for several model types, chosen by the int given at construction.
 * Values 5, 6, 10 and 11 map to fixed types, and any other value builds a HotWordInfo. Case 11 and
 * the default fill their fields directly from the parcel in a fixed order, which the writing side
 * must match.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.shape.IconShapeOption;
import com.example.search.model.HotWordInfo;
import com.midelor.compat.ComponentKey;
import com.tortadex.rgbLight.BreathLightItem;

public final class MixedModelCreator implements Parcelable.Creator {
    public final int type;

    public MixedModelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 5:
                return new IconBackOption(parcel);
            case 6:
                return new ComponentKey(parcel);
            case 10:
                return new IconShapeOption(parcel);
            case 11:
                BreathLightItem breathLightItem = new BreathLightItem(parcel);
                // These three defaults are all overwritten by the reads below once the reads
                // succeed.
                breathLightItem.period = 4000;
                breathLightItem.stripWidth = 32;
                breathLightItem.lengthRatio = 0.8f;
                // The order is colors, stripWidth, lengthRatio, period, useSettings. Note that stripWidth is read
                // before period, unlike the defaults above.
                breathLightItem.colors = parcel.createIntArray();
                breathLightItem.stripWidth = parcel.readInt();
                breathLightItem.lengthRatio = parcel.readFloat();
                breathLightItem.period = parcel.readInt();
                // useSettings is stored as a byte, and any non-zero value means true.
                breathLightItem.useSettings = parcel.readByte() != 0;
                return breathLightItem;
            default:
                // Nine strings are read in a fixed order, from id to extra; a mismatched write
                // order would shift every later field.
                HotWordInfo hotWordInfo = new HotWordInfo();
                hotWordInfo.id = parcel.readString();
                hotWordInfo.word = parcel.readString();
                hotWordInfo.url = parcel.readString();
                hotWordInfo.iconUrl = parcel.readString();
                hotWordInfo.type = parcel.readString();
                hotWordInfo.tag = parcel.readString();
                hotWordInfo.color = parcel.readString();
                hotWordInfo.desc = parcel.readString();
                hotWordInfo.extra = parcel.readString();
                return hotWordInfo;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 5:
                return new IconBackOption[i];
            case 6:
                return new ComponentKey[i];
            case 10:
                return new IconShapeOption[i];
            case 11:
                return new BreathLightItem[i];
            default:
                return new HotWordInfo[i];
        }
    }
}
