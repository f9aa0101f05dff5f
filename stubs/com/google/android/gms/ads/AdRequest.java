// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads;

/** A request for one ad; it carries no targeting here. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
