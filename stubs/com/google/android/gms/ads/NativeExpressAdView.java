// Stand-in for the ads SDK, which is not rebuilt here (see README): called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that a layout holds. With no ad server, a load fails through the listener. */
public class NativeExpressAdView extends FrameLayout {
    private final VideoController videoController = new VideoController();
    private VideoOptions videoOptions;
    private AdListener adListener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and fails before returning, unlike the SDK, which fetches an ad and
     * answers later.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(LoadAdError.ERROR_CODE_NETWORK_ERROR);
        }
    }
}
