/*
 * Timer task that starts the given intent from MainActivity, shows that activity's interstitial if
 * it has loaded, and hides the loading layout.
 */
package com.lorvalix.fallenweapon.activities.main

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.lorvalix.fallenweapon.R
import java.util.TimerTask

internal class GoToTheNextPageTask(private val activity: MainActivity, private val intent: Intent) :
    TimerTask() {
    override fun run() {
        // run executes on the Timer's own thread, so starting the activity and touching views is
        // posted to the UI thread.
        activity.runOnUiThread {
            activity.startActivity(intent)

            if (activity.mInterstitialAd.isLoaded)
                activity.mInterstitialAd.show()

            val frameLayout = activity.findViewById<FrameLayout>(R.id.loadingLayout)
            frameLayout.visibility = View.GONE
        }
    }
}
