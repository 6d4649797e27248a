/*
 * A raw Function whose behaviour is chosen by the integer type fixed at construction, so one class
 * serves many small mappers. Type 0 reads the String key of a Map.Entry. Type 1 turns a wallpaper
 * list option into a lazily filtered and mapped Stream. Types 2 to 27, plus every other value,
 * each hand a DynamicScheme to one static MaterialDynamicColors method. andThen and compose send
 * every type to the Function defaults, so chaining works the same way for all of them. Because the
 * function is raw, callers cast the result.
 */
package com.android.customization.model.color;

import com.android.wallpaper.module.WallpaperFilter;
import com.android.wallpaper.module.WallpaperMapper;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import java.util.Collections;
import java.util.Map;

import app.picker2.PickerOption;
import app.picker2.WallpaperListOption;

public final class SchemeColorMapper implements Function {
    /**
     * Selects the case in apply and never changes after construction. Values outside 0 to 27,
     * including negatives, take the default case.
     */
    public final int type;

    public SchemeColorMapper(int i) {
        this.type = i;
    }

    /**
     * Every case returns Function's default andThen, which applies this mapper first and then the
     * given function to its output. The default throws NullPointerException for a null argument.
     */
    @Override
    public final Function andThen(Function function) {
        switch (this.type) {
            // For type 0 the next function receives the entry key as a String.
            case 0:
                return Function.super.andThen(function);
            // For type 1 the next function receives a Stream, not a list, and can consume it only
            // once.
            case 1:
                return Function.super.andThen(function);
            // For the scheme types the next function receives whatever the chosen
            // MaterialDynamicColors method returns for that scheme.
            case 2:
                return Function.super.andThen(function);
            case 3:
                return Function.super.andThen(function);
            case 4:
                return Function.super.andThen(function);
            case 5:
                return Function.super.andThen(function);
            case 6:
                return Function.super.andThen(function);
            case 7:
                return Function.super.andThen(function);
            case 8:
                return Function.super.andThen(function);
            case 9:
                return Function.super.andThen(function);
            case 10:
                return Function.super.andThen(function);
            case 11:
                return Function.super.andThen(function);
            case 12:
                return Function.super.andThen(function);
            case 13:
                return Function.super.andThen(function);
            case 14:
                return Function.super.andThen(function);
            case 15:
                return Function.super.andThen(function);
            case 16:
                return Function.super.andThen(function);
            case 17:
                return Function.super.andThen(function);
            case 18:
                return Function.super.andThen(function);
            case 19:
                return Function.super.andThen(function);
            case 20:
                return Function.super.andThen(function);
            case 21:
                return Function.super.andThen(function);
            case 22:
                return Function.super.andThen(function);
            case 23:
                return Function.super.andThen(function);
            case 24:
                return Function.super.andThen(function);
            case 25:
                return Function.super.andThen(function);
            case 26:
                return Function.super.andThen(function);
            case 27:
                return Function.super.andThen(function);
            // The default covers type 28 and up as well as negatives, matching the default of
            // apply.
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object obj0) {
        switch (this.type) {
            case 0:
                // A null key passes the cast and is returned; a non-String key throws
                // ClassCastException.
                return (String) ((Map.Entry) obj0).getKey();
            case 1:
                // The input must be a WallpaperListOption; passing the PickerOption cast alone is
                // not enough.
                WallpaperListOption wallpaperOption = (WallpaperListOption) ((PickerOption) obj0);
                // The list is wrapped read-only before streaming. The stream is lazy, so
                // WallpaperFilter(0) and WallpaperMapper(0) run only when a terminal operation
                // consumes it, and they see the wallpapers list as it is at that moment.
                return Collections.unmodifiableList(wallpaperOption.wallpapers).stream().filter(new WallpaperFilter(0)).map(new WallpaperMapper(0));
            // Types 2 through 27 share one shape: cast to DynamicScheme, then return one static
            // method's result unchanged. The method called for each type is the only difference
            // between them.
            case 2:
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj0;
                return MaterialDynamicColors.s(dynamicScheme2);
            case 3:
                DynamicScheme dynamicScheme3 = (DynamicScheme) obj0;
                return MaterialDynamicColors.F0(dynamicScheme3);
            case 4:
                DynamicScheme dynamicScheme4 = (DynamicScheme) obj0;
                return MaterialDynamicColors.e2(dynamicScheme4);
            case 5:
                DynamicScheme dynamicScheme5 = (DynamicScheme) obj0;
                return MaterialDynamicColors.p(dynamicScheme5);
            case 6:
                DynamicScheme dynamicScheme6 = (DynamicScheme) obj0;
                return MaterialDynamicColors.g0(dynamicScheme6);
            case 7:
                DynamicScheme dynamicScheme7 = (DynamicScheme) obj0;
                return MaterialDynamicColors.I(dynamicScheme7);
            case 8:
                DynamicScheme dynamicScheme8 = (DynamicScheme) obj0;
                return MaterialDynamicColors.R0(dynamicScheme8);
            case 9:
                DynamicScheme dynamicScheme9 = (DynamicScheme) obj0;
                return MaterialDynamicColors.z(dynamicScheme9);
            // Changing the method for a type changes the result for every holder of that type
            // value. The numbers carry no other meaning in this class.
            case 10:
                DynamicScheme dynamicScheme10 = (DynamicScheme) obj0;
                return MaterialDynamicColors.M0(dynamicScheme10);
            case 11:
                DynamicScheme dynamicScheme11 = (DynamicScheme) obj0;
                return MaterialDynamicColors.I0(dynamicScheme11);
            case 12:
                DynamicScheme dynamicScheme12 = (DynamicScheme) obj0;
                return MaterialDynamicColors.U1(dynamicScheme12);
            case 13:
                DynamicScheme dynamicScheme13 = (DynamicScheme) obj0;
                return MaterialDynamicColors.D1(dynamicScheme13);
            case 14:
                DynamicScheme dynamicScheme14 = (DynamicScheme) obj0;
                return MaterialDynamicColors.O(dynamicScheme14);
            case 15:
                DynamicScheme dynamicScheme15 = (DynamicScheme) obj0;
                return MaterialDynamicColors.O1(dynamicScheme15);
            case 16:
                DynamicScheme dynamicScheme16 = (DynamicScheme) obj0;
                return MaterialDynamicColors.j(dynamicScheme16);
            case 17:
                DynamicScheme dynamicScheme17 = (DynamicScheme) obj0;
                return MaterialDynamicColors.v(dynamicScheme17);
            case 18:
                DynamicScheme dynamicScheme18 = (DynamicScheme) obj0;
                return MaterialDynamicColors.Q0(dynamicScheme18);
            case 19:
                DynamicScheme dynamicScheme19 = (DynamicScheme) obj0;
                return MaterialDynamicColors.a0(dynamicScheme19);
            case 20:
                DynamicScheme dynamicScheme20 = (DynamicScheme) obj0;
                return MaterialDynamicColors.F1(dynamicScheme20);
            case 21:
                DynamicScheme dynamicScheme21 = (DynamicScheme) obj0;
                return MaterialDynamicColors.K0(dynamicScheme21);
            case 22:
                DynamicScheme dynamicScheme22 = (DynamicScheme) obj0;
                return MaterialDynamicColors.a1(dynamicScheme22);
            case 23:
                DynamicScheme dynamicScheme23 = (DynamicScheme) obj0;
                return MaterialDynamicColors.O0(dynamicScheme23);
            case 24:
                DynamicScheme dynamicScheme24 = (DynamicScheme) obj0;
                return MaterialDynamicColors.l0(dynamicScheme24);
            case 25:
                DynamicScheme dynamicScheme25 = (DynamicScheme) obj0;
                return MaterialDynamicColors.T0(dynamicScheme25);
            case 26:
                DynamicScheme dynamicScheme26 = (DynamicScheme) obj0;
                return MaterialDynamicColors.C1(dynamicScheme26);
            case 27:
                DynamicScheme dynamicScheme27 = (DynamicScheme) obj0;
                return MaterialDynamicColors.Y1(dynamicScheme27);
            // Every type not matched above, not only 28, passes the scheme to X0.
            default:
                DynamicScheme dynamicScheme = (DynamicScheme) obj0;
                return MaterialDynamicColors.X0(dynamicScheme);
        }
    }

    /**
     * Every case returns Function's default compose, which runs the given function first and feeds
     * its output to this mapper. That output must be the kind of value this type casts to.
     */
    @Override
    public final Function compose(Function function) {
        switch (this.type) {
            // For type 0 the composed function must yield a Map.Entry whose key is a String or
            // null.
            case 0:
                return Function.super.compose(function);
            // For type 1 it must yield a WallpaperListOption.
            case 1:
                return Function.super.compose(function);
            // For types 2 to 27 and the default it must yield a DynamicScheme.
            case 2:
                return Function.super.compose(function);
            case 3:
                return Function.super.compose(function);
            case 4:
                return Function.super.compose(function);
            case 5:
                return Function.super.compose(function);
            case 6:
                return Function.super.compose(function);
            case 7:
                return Function.super.compose(function);
            case 8:
                return Function.super.compose(function);
            case 9:
                return Function.super.compose(function);
            case 10:
                return Function.super.compose(function);
            case 11:
                return Function.super.compose(function);
            case 12:
                return Function.super.compose(function);
            case 13:
                return Function.super.compose(function);
            case 14:
                return Function.super.compose(function);
            case 15:
                return Function.super.compose(function);
            case 16:
                return Function.super.compose(function);
            case 17:
                return Function.super.compose(function);
            case 18:
                return Function.super.compose(function);
            case 19:
                return Function.super.compose(function);
            case 20:
                return Function.super.compose(function);
            case 21:
                return Function.super.compose(function);
            case 22:
                return Function.super.compose(function);
            case 23:
                return Function.super.compose(function);
            case 24:
                return Function.super.compose(function);
            case 25:
                return Function.super.compose(function);
            case 26:
                return Function.super.compose(function);
            case 27:
                return Function.super.compose(function);
            // This matches apply's default, so any type value still composes.
            default:
                return Function.super.compose(function);
        }
    }
}
