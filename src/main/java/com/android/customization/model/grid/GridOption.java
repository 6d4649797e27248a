package com.android.customization.model.grid;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import android.view.View;
import android.widget.TextView;

import option.CustomizationManager;
import option.CustomizationOption;

/**
 * One home-grid size the grid picker offers. {@code name} names the grid (the grid picker's preview
 * surface passes it on); {@code b} is set on the grid the launcher uses now. Two options are the same
 * grid when their names match, so an option read back from saved state still finds its list entry.
 */
public class GridOption implements Parcelable, CustomizationOption {
    public final String name;
    public final boolean b;

    public GridOption(Parcel in) {
        this.name = in.readString();
        this.b = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (b ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GridOption && Objects.equals(name, ((GridOption) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    /** An option as the grid provider lists it: its name, and whether the launcher uses it now. */
    public GridOption(String name, boolean isDefault) {
        this.name = name;
        this.b = isDefault;
    }

    public static final Creator<GridOption> CREATOR = new Creator<GridOption>() {
        @Override
        public GridOption createFromParcel(Parcel in) {
            return new GridOption(in);
        }

        @Override
        public GridOption[] newArray(int size) {
            return new GridOption[size];
        }
    };

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getLayoutResId() {
        return com.veldedor.launcher.R.layout.grid_option;
    }

    /** The tile (grid_option) is a TextView that shows the grid's name. */
    @Override
    public void bindThumbnailTile(View view) {
        ((TextView) view).setText(name);
    }

    /** The grid the launcher uses now. */
    @Override
    public boolean isActive(CustomizationManager manager) {
        return b;
    }
}
