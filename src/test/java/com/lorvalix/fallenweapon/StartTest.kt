/*
 * Starts the app from its launch intent and checks four things: the application is Metrcica, the
 * splash has one content view and YandexMetrica saw it resumed, the main menu starts no sooner
 * than 3.5 s of real time later, and the splash finishes. A second test recreates the splash, as a
 * rotation would, and expects the main menu to start exactly once.
 */
package com.lorvalix.fallenweapon

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.lorvalix.fallenweapon.activities.main.MainActivity
import com.lorvalix.fallenweapon.activities.splash.SplashScreenActivity
import com.lorvalix.fallenweapon.application.Metrcica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The app starts from its manifest, shows the splash and opens the main menu 3.5 s later. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsSplashThenOpensMainMenu() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Metrcica)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val created = System.currentTimeMillis()
        val splash = open(launch)
        assertTrue(splash is SplashScreenActivity)
        assertEquals(1, splash.findViewById<ViewGroup>(android.R.id.content).childCount)
        // YandexMetrica logs only after activate, so this also shows that the application
        // activated it and turned on auto tracking.
        assertTrue(ShadowLog.getLogsForTag("YandexMetrica").any { it.msg == "resumed: SplashScreenActivity" })

        var next: Intent? = null
        // The loop advances no clock by hand; it idles the main looper every 20 ms of real time
        // until the splash starts something or 10 s pass.
        while (next == null && System.currentTimeMillis() < created + 10000) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertTrue(System.currentTimeMillis() - created >= 3500)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun rotatedSplashOpensMainMenuOnce() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup().recreate()
        Thread.sleep(4500)
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every start in the application; a second MainActivity start from the destroyed
        // instance would lengthen the list and fail.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component!!.className })
    }
}
