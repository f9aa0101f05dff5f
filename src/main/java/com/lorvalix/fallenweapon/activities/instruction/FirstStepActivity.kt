/*
 * Shows the first page of the instruction steps and moves forward to SecondStepActivity. onCreate
 * inflates activity_1 and wires the back button to default back handling and the next button to
 * goToTheNextPage. initAds sets up a muted native express banner, an interstitial with its unit ID
 * from resources, and logging for video end and ad load. NextPageTimerTask opens the next page,
 * shows the interstitial if it has loaded and hides the loading overlay; it reads mInterstitialAd,
 * so initAds has to run before the task does.
 */
package com.lorvalix.fallenweapon.activities.instruction

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.lorvalix.fallenweapon.R
import java.util.TimerTask

class FirstStepActivity : AppCompatActivity() {
    /**
     * Lateinit and set only in initAds, so any read before initAds runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mVideoController: VideoController

    private lateinit var mInterstitialAd: InterstitialAd

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_1)

        val btnBack = findViewById<AppCompatButton>(R.id.button_back)
        // super refers to AppCompatActivity, so the lambda gets the default back behaviour, which
        // finishes this page.
        btnBack.setOnClickListener { super.onBackPressed() }


        val btnNext = findViewById<AppCompatButton>(R.id.button_next)
        btnNext.setOnClickListener { goToTheNextPage() }
    }

    private fun initAds(){
        //Banners
        val nativeExpressAdView = findViewById<NativeExpressAdView>(R.id.adView)
        nativeExpressAdView.visibility = View.VISIBLE

        //Interstitial
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)

        //Video
        nativeExpressAdView.videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

        //Video playback events
        // Assigned before the listener below, because its onAdLoaded reads mVideoController.
        mVideoController = nativeExpressAdView.videoController
        // Logs when the banner's video finishes, then keeps the base callback behaviour.
        mVideoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        })

        //Check Ad content
        findViewById<NativeExpressAdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Checked inside onAdLoaded, so the log describes the ad that was actually
                // received.
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.")
                }
            }
        }


    }

    private fun goToTheNextPage() {
        val intent = Intent(this, SecondStepActivity::class.java)
        startActivity(intent)
    }



    /**
     * run is called on the Timer's background thread, so every step is posted to the UI thread,
     * where views and startActivity have to be used.
     */
    private class NextPageTimerTask(private val activity: FirstStepActivity) : TimerTask() {
        override fun run() {
            activity.runOnUiThread {
                activity.startActivity(Intent(activity, SecondStepActivity::class.java))
                // show needs a loaded ad; if none has loaded, the next page still opens, just
                // without an interstitial.
                if (activity.mInterstitialAd.isLoaded) {
                    activity.mInterstitialAd.show()
                }
                val layout = activity.findViewById<FrameLayout>(R.id.loadingLayout)
                layout.visibility = View.GONE
            }
        }
    }
}
