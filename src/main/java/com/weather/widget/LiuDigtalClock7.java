package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.caverock.androidsvg.SVGImageView;

/**
 * The weather clock with its weather icon under the date; the icon may be an animated drawable,
 * which com.facebook.ads.f kind 1 stops.
 */
public class LiuDigtalClock7 extends LiuDigtalClock {
    public final SVGImageView weatherIconIv;

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context);
        weatherIconIv = new SVGImageView(context);
        addView(weatherIconIv);
    }
}
