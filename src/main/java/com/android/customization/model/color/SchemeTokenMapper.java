/*
 * A type-switched raw Function like SchemeColorMapper, with a different set of cases. Type 0 reads
 * the String value of a Map.Entry, the counterpart of SchemeColorMapper's key reader. Types 1 to
 * 22, plus every other value, each pass a DynamicScheme to one static MaterialDynamicColors
 * method. andThen and compose send every type to the Function defaults.
 */
package com.android.customization.model.color;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import java.util.Map;

public final class SchemeTokenMapper implements Function {
    /**
     * Fixed at construction. Only 0 to 22 have their own case, so 23 and any larger or negative
     * value share the default.
     */
    public final int type;

    public SchemeTokenMapper(int i) {
        this.type = i;
    }

    /**
     * Every case gives the default andThen: this mapper runs first and the given function receives
     * its output. A null function throws NullPointerException.
     */
    @Override
    public final Function andThen(Function function) {
        switch (this.type) {
            // For type 0 the next function receives the entry value as a String.
            case 0:
                return Function.super.andThen(function);
            // From type 1 on, including the default, it receives whatever the chosen
            // MaterialDynamicColors method returns.
            case 1:
                return Function.super.andThen(function);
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
            // The default covers type 23 and every other value not listed.
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object obj0) {
        switch (this.type) {
            case 0:
                // A null value passes the cast and is returned as is, while a non-String value
                // throws.
                return (String) ((Map.Entry) obj0).getValue();
            // Cases 1 to 22 differ only in which static method receives the scheme, and the result
            // is returned unchanged.
            case 1:
                DynamicScheme dynamicScheme = (DynamicScheme) obj0;
                return MaterialDynamicColors.l(dynamicScheme);
            case 2:
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj0;
                return MaterialDynamicColors.e(dynamicScheme2);
            case 3:
                DynamicScheme dynamicScheme3 = (DynamicScheme) obj0;
                return MaterialDynamicColors.i(dynamicScheme3);
            case 4:
                DynamicScheme dynamicScheme4 = (DynamicScheme) obj0;
                return MaterialDynamicColors.C0(dynamicScheme4);
            case 5:
                DynamicScheme dynamicScheme5 = (DynamicScheme) obj0;
                return MaterialDynamicColors.t1(dynamicScheme5);
            case 6:
                DynamicScheme dynamicScheme6 = (DynamicScheme) obj0;
                return MaterialDynamicColors.z0(dynamicScheme6);
            case 7:
                DynamicScheme dynamicScheme7 = (DynamicScheme) obj0;
                return MaterialDynamicColors.H(dynamicScheme7);
            case 8:
                DynamicScheme dynamicScheme8 = (DynamicScheme) obj0;
                return MaterialDynamicColors.D0(dynamicScheme8);
            case 9:
                DynamicScheme dynamicScheme9 = (DynamicScheme) obj0;
                return MaterialDynamicColors.M1(dynamicScheme9);
            case 10:
                DynamicScheme dynamicScheme10 = (DynamicScheme) obj0;
                return MaterialDynamicColors.j1(dynamicScheme10);
            case 11:
                DynamicScheme dynamicScheme11 = (DynamicScheme) obj0;
                return MaterialDynamicColors.x0(dynamicScheme11);
            // Type numbers here are independent of SchemeColorMapper's: type 12 here calls J0,
            // while type 12 there calls U1.
            case 12:
                DynamicScheme dynamicScheme12 = (DynamicScheme) obj0;
                return MaterialDynamicColors.J0(dynamicScheme12);
            case 13:
                DynamicScheme dynamicScheme13 = (DynamicScheme) obj0;
                return MaterialDynamicColors.k(dynamicScheme13);
            case 14:
                DynamicScheme dynamicScheme14 = (DynamicScheme) obj0;
                return MaterialDynamicColors.Z(dynamicScheme14);
            case 15:
                DynamicScheme dynamicScheme15 = (DynamicScheme) obj0;
                return MaterialDynamicColors.d2(dynamicScheme15);
            case 16:
                DynamicScheme dynamicScheme16 = (DynamicScheme) obj0;
                return MaterialDynamicColors.g(dynamicScheme16);
            case 17:
                DynamicScheme dynamicScheme17 = (DynamicScheme) obj0;
                return MaterialDynamicColors.N1(dynamicScheme17);
            case 18:
                DynamicScheme dynamicScheme18 = (DynamicScheme) obj0;
                return MaterialDynamicColors.Y0(dynamicScheme18);
            case 19:
                DynamicScheme dynamicScheme19 = (DynamicScheme) obj0;
                return MaterialDynamicColors.w1(dynamicScheme19);
            case 20:
                DynamicScheme dynamicScheme20 = (DynamicScheme) obj0;
                return MaterialDynamicColors.R(dynamicScheme20);
            case 21:
                DynamicScheme dynamicScheme21 = (DynamicScheme) obj0;
                return MaterialDynamicColors.P(dynamicScheme21);
            case 22:
                DynamicScheme dynamicScheme22 = (DynamicScheme) obj0;
                return MaterialDynamicColors.p0(dynamicScheme22);
            // Type 23 is the first value that reaches this default, which calls P1.
            default:
                DynamicScheme dynamicScheme23 = (DynamicScheme) obj0;
                return MaterialDynamicColors.P1(dynamicScheme23);
        }
    }

    /**
     * Every case gives the default compose: the given function runs first, so it must produce what
     * apply casts to for this type.
     */
    @Override
    public final Function compose(Function function) {
        switch (this.type) {
            // For type 0 that is a Map.Entry whose value is a String or null.
            case 0:
                return Function.super.compose(function);
            // For type 1 and up, including the default, it is a DynamicScheme.
            case 1:
                return Function.super.compose(function);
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
            // This matches apply's default, so types outside 0 to 22 still compose.
            default:
                return Function.super.compose(function);
        }
    }
}
