/*
 * Drives the download screen as a user reaches it and checks that its download button copies the
 * bundled mod archive byte for byte into the Downloads folder, shows the saved toast and posts
 * notification 1001. With write permission granted beforehand, the tap copies at once. Without it,
 * the tap only requests permission with code 1, and the copy follows a granted result alone; a
 * denied or empty result gives the permission error toast instead.
 */
package com.lorvalix.fallenweapon

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.app.NotificationCompat
import com.lorvalix.fallenweapon.activities.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The download screen copies the bundled mod to the Download folder. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Where the copy must land. The folder is created here, and the permission test relies on the
     * file not existing before a grant.
     */
    private val mod = File(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }, "mod.zip")
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Main menu, Download, then the warning's Next, as a user gets there. */
    private fun downloadScreen(): Activity {
        // Each tap returns the intent it started, and open builds that screen; the !! fails at
        // once if a button started nothing.
        val warning = open(tap(open(Intent(app, MainActivity::class.java)), R.id.button_download)!!)
        return open(tap(warning, R.id.button_next)!!)
    }

    private fun assertCopied() {
        assertArrayEquals(File("src/main/assets/mod.zip").readBytes(), mod.readBytes())
        assertEquals(app.getString(R.string.saved_in_downloads), ShadowToast.getTextOfLatestToast())
        // With nothing posted under 1001 this is null, so the next line throws instead of failing
        // an assertion.
        val notification = notifications.getNotification(1001)
        assertEquals("notifications", notification.channelId)
        assertEquals(app.getString(R.string.notif_title), notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notif_body), notification.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun downloadWithPermissionCopiesModAndNotifies() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = downloadScreen()
        tap(screen, R.id.button_download)
        assertCopied()
        tap(screen, R.id.button_back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun downloadWithoutPermissionAsksThenCopiesOnlyWhenGranted() {
        val screen = downloadScreen()
        tap(screen, R.id.button_download)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertFalse(mod.exists())

        // An explicit denial and an empty result array, as delivered when a request is cancelled,
        // must both count as refusal.
        for (denial in listOf(intArrayOf(PackageManager.PERMISSION_DENIED), intArrayOf())) {
            // Cleared so that each round sees its own toast, not the previous round's.
            ShadowToast.reset()
            screen.onRequestPermissionsResult(1, request.requestedPermissions, denial)
            assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast())
            assertFalse(mod.exists())
            assertNull(notifications.getNotification(1001))
        }

        // Granted on the application too, so a screen that checks the permission again, not only
        // the result array, still copies.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.onRequestPermissionsResult(1, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertCopied()
    }
}
