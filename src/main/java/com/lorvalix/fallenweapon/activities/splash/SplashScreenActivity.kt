/*
 * Splash screen that waits 3.5 seconds on a Timer, then opens MainActivity and finishes itself.
 * With ads off, the delayed task goes straight to startMainActivity. With ads on, it loads an
 * interstitial whose listener opens MainActivity once the ad loads, or 15 seconds after a load
 * failure. One Timer carries both delays and is cancelled in onDestroy.
 */
package com.lorvalix.fallenweapon.activities.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.lorvalix.fallenweapon.R
import com.lorvalix.fallenweapon.activities.main.MainActivity
import java.util.Timer
import java.util.TimerTask

/**
 * Compile-time switch; while it is false, the splash requests no interstitial.
 */
const val isAdsTurnedOn = false

class SplashScreenActivity : AppCompatActivity() {

    internal lateinit var mInterstitialAd: InterstitialAd
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    if (isAdsTurnedOn) {
                        loadInter()
                        // Skips the direct start, because the ad listener opens MainActivity
                        // instead.
                        return@runOnUiThread
                    }

                    startMainActivity()
                }
            }
        }, 3500)
    }

    override fun onDestroy() {
        // Ends the timer thread, so no pending task opens MainActivity after this screen is gone.
        timer.cancel()
        super.onDestroy()
    }


    internal fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish()
    }

    private fun loadInter() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                val isAdInterLoaded = mInterstitialAd.isLoaded()
                // isLoaded is read before MainActivity starts, and the ad is shown after it, so
                // the ad appears over the main screen.
                startMainActivity()
                if (isAdInterLoaded) {
                    mInterstitialAd.show()
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // Code to be executed when an ad request fails.
                if (isDestroyed) return
                // A cancelled Timer throws IllegalStateException on schedule, which the
                // isDestroyed check above avoids.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            val isAdInterLoaded = mInterstitialAd.isLoaded()
                            startMainActivity()
                            if (isAdInterLoaded) {
                                mInterstitialAd.show()
                            }
                        }
                    }
                }, 15000)
            }
        }

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
