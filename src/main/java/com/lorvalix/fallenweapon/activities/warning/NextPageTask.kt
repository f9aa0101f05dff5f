/*
 * TimerTask that, once fired, moves to the activity's UI thread to open DownloadModActivity, show
 * the interstitial if it has loaded, and hide the loading overlay.
 */
package com.lorvalix.fallenweapon.activities.warning

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.lorvalix.fallenweapon.R
import com.lorvalix.fallenweapon.activities.download.DownloadModActivity
import java.util.TimerTask

class NextPageTask(private val activity: WarningActivity) : TimerTask() {

    override fun run() {
        // Starting an activity and changing views must happen on the main thread, so all work is
        // posted there instead of running on the timer's thread.
        activity.runOnUiThread {
            val intentNextPage = Intent(activity, DownloadModActivity::class.java)
            activity.startActivity(intentNextPage)

            if (activity.mInterstitialAd.isLoaded) {
                activity.mInterstitialAd.show()
            }
            activity.findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
        }
    }

}
