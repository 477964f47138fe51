// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError: the only answer the stand-in gives is "no fill".
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
