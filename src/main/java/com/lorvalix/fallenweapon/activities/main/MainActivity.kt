/*
 * Main menu screen whose buttons open the instruction and warning screens through goToTheNextPage,
 * or open the app's store listing through rateApp. initAds sets up the native express ad view and
 * an interstitial in the fields that GoToTheNextPageTask and the ad callbacks read. It therefore
 * has to run before GoToTheNextPageTask touches mInterstitialAd.
 */
package com.lorvalix.fallenweapon.activities.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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
import com.lorvalix.fallenweapon.activities.instruction.FirstStepActivity
import com.lorvalix.fallenweapon.activities.warning.WarningActivity

class MainActivity : AppCompatActivity() {
    /**
     * Internal so GoToTheNextPageTask can check and show it. As a lateinit, reading it before
     * initAds assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var mInterstitialAd: InterstitialAd

    /**
     * Taken from the ad view in initAds and read by the ad listener's onAdLoaded.
     */
    private lateinit var mVideoController: VideoController


    override fun onStart() {
        super.onStart()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val buttonHowToInstall = findViewById<AppCompatButton>(R.id.button_how_to_install)
        buttonHowToInstall.setOnClickListener {
            goToTheNextPage(Intent(this, FirstStepActivity::class.java))
        }

        val buttonDownload = findViewById<AppCompatButton>(R.id.button_download)
        buttonDownload.setOnClickListener {
            goToTheNextPage(Intent(this, WarningActivity::class.java))
        }

        val buttonRate = findViewById<AppCompatButton>(R.id.button_rate)
        buttonRate.setOnClickListener {
            rateApp()
        }
    }

    private fun rateApp() {
        val appPackageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }
    private fun initAds() {
        findViewById<NativeExpressAdView>(R.id.adView).visibility = View.VISIBLE
        mInterstitialAd = InterstitialAd(this)

        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)

        findViewById<NativeExpressAdView>(R.id.adView)
            .videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).videoController
        // Only logs when a video ad finishes playing; playback itself is left to the ad view.
        mVideoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        })

        // The listener reads mVideoController, so the controller must be assigned above before any
        // ad loads.
        findViewById<NativeExpressAdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Check if the ad contains a video asset.
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG","Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG","Received an ad that does not contain a video asset.")
                }
            }
        }
    }
    /**
     * Starts the target immediately. Unlike GoToTheNextPageTask, it involves no delay, no
     * interstitial and no loading layout.
     */
    private fun goToTheNextPage(intent: Intent) {
        startActivity(intent)
    }
}
