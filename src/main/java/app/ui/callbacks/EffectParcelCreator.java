/*
 * Rebuilds objects from a Parcel, choosing the target type by the kind fixed in the constructor,
 * and makes typed arrays for the same kind. Most kinds delegate to the type's Parcel constructor
 * or its CREATOR. Kinds 7 and 8 construct from the parcel and then read more fields themselves.
 * Kinds 3, 5 and 6 yield null.
 */
package app.ui.callbacks;

import android.os.Parcel;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.tortadex.particle.PictureParticleItem;

import java.util.ArrayList;

/**
 * One creator class serves several Parcelable types selected by kind. createFromParcel and
 * newArray must map each kind to the same type (kinds 3, 5 and 6 have no type in this build); any kind outside
 * 0–8 falls to WallpaperColorWrap.
 */
public final class EffectParcelCreator implements android.os.Parcelable.Creator
{
  public EffectParcelCreator(int index) {
	kind = index;
  }
  
  /**
   * Fixed once per instance, so one creator always yields a single type.
   */
  public final int kind;

  @Override
  public final Object createFromParcel(Parcel in) {
	    switch (kind) {
	    case 0:
	      return new 	com.tortadex.JalraRoItem(in);
	    case 1:
	      return com.jaredrummler.android.processes.models.AndroidAppProcess.CREATOR.createFromParcel(in);
	    case 2:
	      return com.jaredrummler.android.processes.models.Stat.CREATOR.createFromParcel(in);
	    case 3:
	      return null;
	    case 4:
	      return new com.android.customization.model.grid.GridOption(in);
	    case 5:
	      return null;
	    case 6:
	      return null;
	    case 7:
	      // After the constructor, the fields are read in a fixed order: string list, int id,
	      // title, file path, width and height. This must match the order the writer used, or
	      // every later read picks up the wrong value.
	      CurrentWallpaperInfoVN wallpaperInfo = new CurrentWallpaperInfoVN(in);
	      // readStringList fills a list it is given, so attributions needs a fresh one first.
	      wallpaperInfo.attributions = new ArrayList<>();
	      in.readStringList(wallpaperInfo.attributions);
	      wallpaperInfo.wallpaperId = in.readInt();
	      wallpaperInfo.title = in.readString();
	      wallpaperInfo.filePath = in.readString();
	      wallpaperInfo.width = in.readInt();
	      wallpaperInfo.height = in.readInt();
	      return wallpaperInfo;
	    case 8:
	      PictureParticleItem particleItem = new PictureParticleItem(in);
	      // This default is always replaced by the byte read below. Booleans travel as single
	      // bytes, and any non-zero value reads as true.
	      particleItem.fadeOut = false;
	      particleItem.particleCount = in.readInt();
	      particleItem.rotatable = (in.readByte() != 0);
	      particleItem.scale = in.readFloat();
	      particleItem.fadeOut = (in.readByte() != 0);
	      particleItem.minSize = in.readInt();
	      particleItem.maxSize = in.readInt();
	      particleItem.imagePath = in.readString();
	      particleItem.imagePaths = in.createStringArray();
	      return particleItem;
	    default:
	      return new com.android.wallpaper.util.WallpaperColorWrap(in);
	    }
  }

  @Override
  public final Object[] newArray(int size) {
	    switch (kind) {
	    case 0:
	      return new 	com.tortadex.JalraRoItem[size];
	    case 1:
	      return new com.jaredrummler.android.processes.models.AndroidAppProcess[size];
	    case 2:
	      return new com.jaredrummler.android.processes.models.Stat[size];
	    case 3:
	      return null;
	    case 4:
	      return new com.android.customization.model.grid.GridOption[size];
	    case 5:
	      return null;
	    case 6:
	      return null;
	    case 7:
	      return new CurrentWallpaperInfoVN[size];
	    case 8:
		      return new PictureParticleItem[size];
	  }
	  // Reached for any kind outside 0–8, including negative values, matching the default of
	  // createFromParcel.
	  return new 	com.android.wallpaper.util.WallpaperColorWrap[size];
  }
}
