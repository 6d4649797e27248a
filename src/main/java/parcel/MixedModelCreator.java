package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.shape.IconShapeOption;
import com.android.wallpaper.model.DefaultWallpaperInfo;
import com.android.wallpaper.model.PartnerWallpaperInfo;
import com.example.search.model.HotWordInfo;
import com.gallery.imageselector.entry.Image;
import com.jaredrummler.android.processes.models.AndroidProcess;
import com.jaredrummler.android.processes.models.Statm;
import com.midelor.compat.ComponentKey;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.rgbLight.BreathLightItem;

/**
 * One creator class serves several Parcelable types, chosen by type. createFromParcel and newArray
 * must map each type to the same class.
 */
public final class MixedModelCreator implements Parcelable.Creator {
    public final int type;

    public MixedModelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new AndroidProcess(parcel);
            case 1:
                return new Statm(parcel);
            case 2:
                // Fields are read in this order: path, time, name, size.
                Image image = new Image();
                image.path = parcel.readString();
                image.time = parcel.readLong();
                image.name = parcel.readString();
                image.size = parcel.readLong();
                return image;
            case 3:
                return new com.midelor.clean.model.AndroidProcess(parcel);
            case 4:
                return new com.midelor.clean.model.Statm(parcel);
            case 5:
                return new IconBackOption(parcel);
            case 6:
                return new ComponentKey(parcel);
            case 7:
                // These three reads come after whatever the constructor consumed, so the writer
                // must put them after that part.
                NewtonCradleItem newtonCradleItem = new NewtonCradleItem(parcel);
                newtonCradleItem.enabled = parcel.readByte() != 0;
                newtonCradleItem.scale = parcel.readFloat();
                newtonCradleItem.count = parcel.readInt();
                return newtonCradleItem;
            case 8:
                return new DefaultWallpaperInfo(parcel);
            case 9:
                // thumbRes and fullRes follow the constructor's share of the parcel, in this
                // order.
                PartnerWallpaperInfo partnerWallpaperInfo = new PartnerWallpaperInfo(parcel);
                partnerWallpaperInfo.thumbRes = parcel.readInt();
                partnerWallpaperInfo.fullRes = parcel.readInt();
                return partnerWallpaperInfo;
            case 10:
                return new IconShapeOption(parcel);
            case 11:
                BreathLightItem breathLightItem = new BreathLightItem(parcel);
                // Every default set here is overwritten by the parcel reads below.
                breathLightItem.duration = 4000;
                breathLightItem.size = 32;
                breathLightItem.alpha = 0.8f;
                // The order is colors, size, alpha, duration, enabled. Note that size is read
                // before duration, unlike the defaults above.
                breathLightItem.colors = parcel.createIntArray();
                breathLightItem.size = parcel.readInt();
                breathLightItem.alpha = parcel.readFloat();
                breathLightItem.duration = parcel.readInt();
                breathLightItem.enabled = parcel.readByte() != 0;
                return breathLightItem;
            // Any type not listed above, including negative values, is read as a HotWordInfo made
            // of nine strings.
            default:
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
            case 0:
                return new AndroidProcess[i];
            case 1:
                return new Statm[i];
            case 2:
                return new Image[i];
            case 3:
                return new com.midelor.clean.model.AndroidProcess[i];
            case 4:
                return new com.midelor.clean.model.Statm[i];
            case 5:
                return new IconBackOption[i];
            case 6:
                return new ComponentKey[i];
            case 7:
                return new NewtonCradleItem[i];
            case 8:
                return new DefaultWallpaperInfo[i];
            case 9:
                return new PartnerWallpaperInfo[i];
            case 10:
                return new IconShapeOption[i];
            case 11:
                return new BreathLightItem[i];
            default:
                return null;
        }
    }
}
