/*
 * Copies each top-level app asset whose name contains a dot into the shared Downloads folder,
 * showing a toast and a notification after each copied file. The copy happens in save, which first
 * checks the write-storage permission. If the permission is missing on Android M or later, save
 * requests it, and onRequestPermissionsResult either runs save again or shows an error toast. A
 * rewarded ad leads into the same path: its callback runs save when the ad closes after a reward
 * or fails to show, and it loads a fresh ad when the ad closes without a reward.
 */
package com.lorvalix.fallenweapon.activities.download

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.lorvalix.fallenweapon.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DownloadModActivity : AppCompatActivity() {

    /**
     * CHANNEL_ID is both the channel id and its visible name. Because NOTIFY_ID is fixed, each new
     * notification replaces the previous one.
     */
    companion object {
        private const val CHANNEL_ID = "notifications"
        private const val NOTIFY_ID = 1001
        private const val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1
    }

    private lateinit var dialog: AlertDialog

    /**
     * Set by onUserEarnedReward and read in onRewardedAdClosed to decide between copying the files
     * and loading a new ad.
     */
    private var rewarded = false

    private lateinit var mRewardedAd: RewardedAd

    private lateinit var mVideoController: VideoController

    /**
     * Passed to RewardedAd.show from the dialog's positive button.
     */
    private val adCallback = object : RewardedAdCallback() {
        override fun onRewardedAdOpened() {

        }

        // A rewarded ad that has been shown cannot be shown again, so closing without a reward
        // loads a new one for the next attempt.
        override fun onRewardedAdClosed() {
            if (rewarded) {
                save()
            } else {
                mRewardedAd = createAndLoadRewardedAd()
            }
        }

        override fun onUserEarnedReward(reward: RewardItem) {
            rewarded = true
        }

        // A failed show still runs the copy, so the download does not depend on the ad being
        // displayed.
        override fun onRewardedAdFailedToShow(errorCode: Int) {
            save()
        }

    }

    /**
     * Loading is asynchronous: the returned ad reports isLoaded as false until onRewardedAdLoaded
     * fires. Callers store the result in mRewardedAd.
     */
    fun createAndLoadRewardedAd(): RewardedAd {
        val rewardedAd = RewardedAd(this, getString(R.string.ad_id_rewarded))
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                Log.d("TAG", "onRewardedAdLoaded: The rewarded ad is loaded")
            }

            override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
                Log.d("TAG", "onRewardedAdFailedToLoad: The rewarded ad is failed to loaded ${adError.responseInfo}")
            }
        }
        rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
        return rewardedAd
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_mod)

        // setCancelable(false) means back presses and outside taps do not dismiss the dialog, so
        // only the two buttons can close it. The positive button shows the ad only when it is
        // loaded; otherwise it starts a reload so that a later tap can succeed.
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.rewarded_dialog_message)
            .setNegativeButton(R.string.rewarded_dialog_neg_button,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.cancel()
                    }
                })
            .setPositiveButton(R.string.rewarded_dialog_pos_button,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        if (mRewardedAd.isLoaded) {
                            mRewardedAd.show(this@DownloadModActivity, adCallback)
                        } else {
                            Log.d("TAG", "The rewarded ad wasn't loaded yet.")
                            mRewardedAd = createAndLoadRewardedAd()
                        }
                    }
                })
            .setCancelable(false)
            .create()

        findViewById<AppCompatButton>(R.id.button_back).setOnClickListener {
            super.onBackPressed()
        }

        // This button calls save directly, without going through the rewarded dialog.
        findViewById<AppCompatButton>(R.id.button_download).setOnClickListener {
                save()
        }

    }

    /**
     * Reveals the native express ad view, starts its video muted, logs whether loaded ads contain
     * video, and then loads it. It also creates and starts loading the rewarded ad in mRewardedAd.
     */
    private fun initAds() {
        findViewById<NativeExpressAdView>(R.id.adView)
            .setVisibility(View.VISIBLE)

        findViewById<NativeExpressAdView>(R.id.adView)
            .setVideoOptions(
                VideoOptions.Builder()
                    .setStartMuted(true)
                    .build()
            )
        // The AdListener below reads mVideoController inside onAdLoaded, so the controller must be
        // assigned before loadAd is called.
        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).getVideoController()
        mVideoController.setVideoLifecycleCallbacks(
            object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    Log.d("MYLOG", "Video playback is finished.")
                    super.onVideoEnd()
                }
            })

        findViewById<NativeExpressAdView>(R.id.adView).setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.")
                }
            }
        })

        val adRequest = AdRequest.Builder().build()

        findViewById<NativeExpressAdView>(R.id.adView).loadAd(adRequest)

        mRewardedAd = RewardedAd(
            this,
            getString(R.string.ad_id_rewarded)
        )

        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                // Ad failed to load.
            }
        }
        mRewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)

    }

    /**
     * The target path is built by string concatenation from the external storage root, which is
     * why the SdCardPath lint check is suppressed.
     */
    @SuppressLint("SdCardPath")
    private fun save() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            // assets.list("") returns the names at the top level of the assets folder. The filter
            // keeps only names with a dot: "mod.zip" splits into 2 parts and is kept, while a
            // folder named "images" gives 1 part and is dropped. If listing throws, the result is
            // null and nothing is copied.
            val assetList = try {
                assets.list("")?.toList()
                    ?.filter { it.split(".").size > 1 }
            } catch (e: IOException) {
                Log.e("tag", "Failed to get asset file list.", e)
                null
            }
            if (assetList!= null && assetList.isNotEmpty()) {
                for (filename in assetList) {
                    try {
                        val inputStream: InputStream = assets.open(filename)
                        // Resolves to "<external storage>/Download/<filename>". FileOutputStream
                        // truncates any existing file with the same name, so repeated saves
                        // overwrite earlier copies.
                        val file = File(Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DOWNLOADS, filename)
                        // use closes each stream even when the open or the copy fails.
                        inputStream.use {
                            val outputStream: OutputStream = FileOutputStream(file)
                            outputStream.use { inputStream.copyTo(outputStream) }
                        }
                        // Runs once for each file copied successfully, so several assets produce
                        // several toasts, but the shared NOTIFY_ID leaves only one notification.
                        showNotification()
                    } catch (e: IOException) {
                        // A failure on one file is logged and the loop moves on to the remaining
                        // assets.
                        Log.e("tag", "Failed to copy asset file: $filename", e)
                    }
                }
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermissions( arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
        }
    }

    private fun showNotification(){
        Toast.makeText(applicationContext, getString(R.string.saved_in_downloads), Toast.LENGTH_SHORT).show()
        val notificationManager  = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only on O and later. Creating a channel whose id already
        // exists does not add a second channel, so calling this on every copy is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // Builds a notification with the system's download-done icon and localized title and body
        // text.
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
        builder.setContentTitle(getString(R.string.notif_title))
        builder.setContentText(getString(R.string.notif_body))

        val notification = builder.build()

        notificationManager.notify(NOTIFY_ID, notification)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when(requestCode){
            // firstOrNull treats an empty grantResults array, as with an interrupted request, the
            // same as a denial. The return skips the error toast after a successful save; a denial
            // or any other request code falls through to that toast.
            WRITE_EXTERNAL_STORAGE_REQUEST_CODE -> if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                save()
                return
            }
        }
        Toast.makeText(this, R.string.permission_error, Toast.LENGTH_LONG).show()
    }
}
