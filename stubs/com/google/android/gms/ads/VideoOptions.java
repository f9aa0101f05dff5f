// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads;

/** How a banner's video plays; as no ad loads here, no video plays either. */
public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        /**
         * Ignores the flag, which the SDK keeps.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
