/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here serves: only the members the app calls. No ad network is reached; every load fails with LoadAdError code 3 (no fill), so the app takes its own failure paths. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error every load gets here: no ad network, so no fill. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No ad config.", "com.google.android.gms.ads");

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
