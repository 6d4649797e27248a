/*
 * A single Parcelable.Creator for several unrelated model types, chosen by the int given at
 * construction. Values 0 to 6 map to fixed types, and any other value maps to
 * SystemStaticWallpaperInfo. createFromParcel and newArray use the same mapping.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.wallpaper.model.AppResourceWallpaperInfo;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.SystemStaticWallpaperInfo;
import com.daasuu.mp4compose.FillModeCustomItem;
import com.jaredrummler.android.processes.models.ProcFile;

import pl.droidsonroids.gif.GifAnimationMetaData;

public final class MiscModelCreator implements Parcelable.Creator {
    public final int type;

    public MiscModelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Types 0 and 4 delegate to the library classes' own CREATOR instead of calling a
                // constructor.
                return ProcFile.CREATOR.createFromParcel(parcel);
            case 1:
                return new IconMarkBean(parcel);
            case 2:
                // Type 2 yields null from createFromParcel and from newArray alike, and it reads
                // nothing from the parcel.
                return null;
            case 3:
                return new FillModeCustomItem(parcel);
            case 4:
                return GifAnimationMetaData.CREATOR.createFromParcel(parcel);
            case 5:
                // After the constructor has read its share, packageName, thumbRes and fullRes are
                // read in that order; the writing side must write them in the same order.
                AppResourceWallpaperInfo appResourceWallpaperInfo = new AppResourceWallpaperInfo(parcel);
                appResourceWallpaperInfo.packageName = parcel.readString();
                appResourceWallpaperInfo.thumbRes = parcel.readInt();
                appResourceWallpaperInfo.fullRes = parcel.readInt();
                return appResourceWallpaperInfo;
            case 6:
                return new LiveWallpaperInfo(parcel);
            default:
                return new SystemStaticWallpaperInfo(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ProcFile[i];
            case 1:
                return new IconMarkBean[i];
            case 2:
                return null;
            case 3:
                return new FillModeCustomItem[i];
            case 4:
                return new GifAnimationMetaData[i];
            case 5:
                return new AppResourceWallpaperInfo[i];
            case 6:
                return new LiveWallpaperInfo[i];
            default:
                return new SystemStaticWallpaperInfo[i];
        }
    }
}
