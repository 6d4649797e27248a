/*
 * Holds one icon decoration choice (a title, a scale, x and y offsets, a position index and an
 * icon mark bean) and carries it between components as a Parcel or as JSON text. It can be built
 * from a title and a bean, from a title and a legacy id array, from a Parcel, or from another
 * option. The Parcel constructor and writeToParcel must handle the fields in the same order.
 * Equality depends on the title, the index and the bean, while the hash uses only the title and
 * the index.
 */
package com.android.customization.model.decorator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.Objects;

import parcel.IconOptionCreator;

import option.CustomizationManager;
import option.CustomizationOption;

/**
 * A {@link CustomizationOption} subclass representing an icon decoration option.
 */
@Keep
public class IconDecOption implements CustomizationOption, Parcelable {
    public String decTitle; // icon dec name
    /**
     * A scale of 1 and zero offsets are the defaults. The two value constructors set none of these
     * fields.
     */
    public float decScale = 1.0f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    /**
     * Stays -1 until a caller assigns it. It takes part in both equals and hashCode.
     */
    public int index = -1;
    @Deprecated
    public int[] decIds;
    public IconMarkBean iconMarkBean;

    public IconDecOption(String decTitle, IconMarkBean iconMarkBean) {
        this.decTitle = decTitle;
        this.iconMarkBean = iconMarkBean;
    }

    /**
     * The legacy form gets a fresh empty IconMarkBean, so an option built this way carries a bean
     * like the other forms do.
     */
    public IconDecOption(String decTitle, int[] decIds) {
        this.decTitle = decTitle;
        this.decIds = decIds;
        iconMarkBean = new IconMarkBean();
    }

    /**
     * Reads the title, id array, scale, offsetX, offsetY, bean and index in that order, exactly as
     * writeToParcel writes them. Changing one side without the other shifts every later field.
     */
    public IconDecOption(Parcel in) {
        decTitle = in.readString();
        decIds = in.createIntArray();
        decScale = in.readFloat();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        iconMarkBean = in.readParcelable(IconMarkBean.class.getClassLoader());
        index = in.readInt();
    }

    @Override
    public boolean isActive(CustomizationManager manager) {
        // Every decoration option reports itself active, whatever manager is passed.
        return true;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindThumbnailTile(View view) {

    }

    @Override
    public String getTitle() {
        return decTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
        dest.writeString(decTitle);
        dest.writeIntArray(decIds);
        dest.writeFloat(decScale);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        // Written with flags 0 and read back with the class loader of IconMarkBean, so the bean's
        // class must be loadable from that loader.
        dest.writeParcelable(iconMarkBean, 0);
        dest.writeInt(index);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Titles are compared with TextUtils.equals, so two null titles match. Scale and offsets
        // are ignored, so two options that differ only in placement compare equal.
        return obj instanceof IconDecOption
                && TextUtils.equals(decTitle, ((IconDecOption) obj).decTitle)
                && index == ((IconDecOption) obj).index
                && iconMarkBean.equals(((IconDecOption) obj).iconMarkBean);
    }

    @Override
    public int hashCode() {
        // Hashes only the title and the index. Both are also compared by equals, so equal options
        // always get the same hash.
        return Objects.hash(decTitle, index);
    }

    public static final Creator<IconDecOption> CREATOR = new IconOptionCreator(1);

    /**
     * Copies the scalar fields. The bean reference is shared rather than duplicated, so later
     * changes to the bean show through both options.
     */
    public IconDecOption(IconDecOption item) {
        decTitle = item.decTitle;
        decScale = item.decScale;
        offsetX = item.offsetX;
        offsetY = item.offsetY;
        index = item.index;
        iconMarkBean = item.iconMarkBean;
    }

    public String toJson() {
        // Gson serializes the object's fields by reflection, including the legacy id array and the
        // nested bean. A new Gson instance is built on each call.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
