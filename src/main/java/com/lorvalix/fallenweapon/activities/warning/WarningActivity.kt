/*
 * Warning screen with Back and Next buttons: Back runs the default back handling, and Next opens
 * DownloadModActivity. initAds shows a native express ad with muted video and logging listeners,
 * and creates the interstitial that NextPageTask checks and shows.
 */
package com.lorvalix.fallenweapon.activities.warning

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.lorvalix.fallenweapon.R
import com.lorvalix.fallenweapon.activities.download.DownloadModActivity

class WarningActivity : AppCompatActivity() {

    /**
     * This is not private because NextPageTask reads isLoaded and calls show on it. It is assigned
     * only in initAds, and reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warning)

        val buttonBackWarning = findViewById<AppCompatButton>(R.id.button_back)
        val buttonNextWarning = findViewById<AppCompatButton>(R.id.button_next)

        buttonBackWarning.setOnClickListener {
            // super.onBackPressed runs the base back handling, which by default finishes this
            // activity.
            super.onBackPressed()
        }
        buttonNextWarning.setOnClickListener {
            goToTheNextPage()
        }

    }

    private fun initAds() {
        val adView: NativeExpressAdView = findViewById(R.id.adView)
        adView.visibility = View.VISIBLE

        // init interstitial ads
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)


        // video ads start muted
        adView.videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        // The controller is kept in a field so the onAdLoaded listener below can ask whether the
        // loaded ad carried video.
        mVideoController = adView.videoController

        mVideoController.videoLifecycleCallbacks =
            object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    Log.d("MYLOG", "Video playback is finished.")
                    super.onVideoEnd()
                }
            }

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Checking hasVideoContent inside onAdLoaded tells which kind of ad has just
                // arrived.
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.")
                }
            }
        }
    }

    /**
     * This activity is not finished, so Back from DownloadModActivity returns to this screen.
     */
    private fun goToTheNextPage() {
        val intentNextPage = Intent(this, DownloadModActivity::class.java)
        startActivity(intentNextPage)
    }
}
