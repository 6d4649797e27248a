/*
 * Per-thread scratch object chosen by type: 0 gives a double[3], 1 a Matrix, 2 a date formatter,
 * and any other type a Random.
 */
package app.bitmap;

import android.graphics.Matrix;

import okhttp3.internal.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ScratchThreadLocal extends ThreadLocal {

    public final int type;

    public ScratchThreadLocal(int type) {
        this.type = type;
    }

    @Override
    public final Object initialValue() {
        switch(this.type) {
            case 0:
                return new double[3];
            case 1:
                return new Matrix();
            case 2:
                // SimpleDateFormat is not thread-safe, so each thread gets its own copy. Strict
                // parsing in UTC with the US locale keeps day and month names in English.
                DateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(Util.UTC);
                return simpleDateFormat;
            default:
                return new Random();
        }
    }

}
