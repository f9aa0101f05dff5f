// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads;

/** Why a load failed. */
public class LoadAdError {
    /** The code every load fails with here: no ad server can be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** What the ad server answered: null, as no server answers here. */
    public String getResponseInfo() {
        // Typed String here; the SDK returns a ResponseInfo instead.
        return null;
    }
}
