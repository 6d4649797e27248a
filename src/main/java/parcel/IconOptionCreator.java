package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.shadow.IconShadowOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.model.LegacyPartnerWallpaperInfo;
import com.jaredrummler.android.processes.models.ControlGroup;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;

/**
 * Selects one of several Parcelable classes by type. Types 7 and above fall to the default in both
 * methods, so they agree.
 */
public final class IconOptionCreator implements Parcelable.Creator {
    public final int type;

    public IconOptionCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new ControlGroup(parcel);
            case 1:
                return new IconDecOption(parcel);
            case 2:
                return new com.midelor.clean.model.ControlGroup(parcel);
            case 3:
                return new IconMaskOption(parcel);
            case 4:
                return new IconShadowOption(parcel);
            case 5:
                // The two names are read after the constructor's share of the parcel, thumbName
                // first.
                LegacyPartnerWallpaperInfo legacyPartnerWallpaperInfo = new LegacyPartnerWallpaperInfo(parcel);
                legacyPartnerWallpaperInfo.thumbName = parcel.readString();
                legacyPartnerWallpaperInfo.fullName = parcel.readString();
                return legacyPartnerWallpaperInfo;
            case 6:
                FreeStyleAppInfo freeStyleAppInfo = new FreeStyleAppInfo();
                // The value -1 is replaced at once by the parceled position.
                freeStyleAppInfo.position = -1;
                freeStyleAppInfo.position = parcel.readInt();
                // ComponentKey's own class loader is passed so the nested Parcelable class can be
                // found. The result is null if null was written.
                freeStyleAppInfo.componentKey = (ComponentKey) parcel.readParcelable(ComponentKey.class.getClassLoader());
                return freeStyleAppInfo;
            default:
                return new IconStrokeOption(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ControlGroup[i];
            case 1:
                return new IconDecOption[i];
            case 2:
                return new com.midelor.clean.model.ControlGroup[i];
            case 3:
                return new IconMaskOption[i];
            case 4:
                return new IconShadowOption[i];
            case 5:
                return new LegacyPartnerWallpaperInfo[i];
            case 6:
                return new FreeStyleAppInfo[i];
            default:
                return new IconStrokeOption[i];
        }
    }
}
