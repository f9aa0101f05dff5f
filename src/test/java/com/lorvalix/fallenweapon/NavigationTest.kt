/*
 * Taps through the main menu, the install steps and the warning, checking by class name which
 * activity each button starts and that Back finishes the screen it is on. open(tap(...)) carries
 * each started intent on to a real screen, so a walk proceeds as it would on a device. The rate
 * test registers fake view handlers, so the URI the rate button picks depends only on which
 * schemes resolve.
 */
package com.lorvalix.fallenweapon

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.lorvalix.fallenweapon.activities.download.DownloadModActivity
import com.lorvalix.fallenweapon.activities.instruction.FirstStepActivity
import com.lorvalix.fallenweapon.activities.instruction.SecondStepActivity
import com.lorvalix.fallenweapon.activities.instruction.ThirdStepActivity
import com.lorvalix.fallenweapon.activities.main.MainActivity
import com.lorvalix.fallenweapon.activities.warning.WarningActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main menu, rating, the install steps and the warning, tapped through. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun mainMenu() = open(Intent(app, MainActivity::class.java))

    @Test
    fun mainMenuOpensInstallStepsAndWarning() {
        val main = mainMenu()
        assertEquals(FirstStepActivity::class.java.name, tap(main, R.id.button_how_to_install)!!.component!!.className)
        assertEquals(WarningActivity::class.java.name, tap(main, R.id.button_download)!!.component!!.className)
    }

    @Test
    fun rateOpensStoreAppElseStoreWebsite() {
        // Makes startActivity throw ActivityNotFoundException for intents that nothing handles,
        // which is what forces the rate button's fallback.
        shadowOf(app).checkActivities(true)
        // Only https resolves at first, so the market link cannot open and the tap must start the
        // web page instead.
        handle("https", "web")
        val main = mainMenu()
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lorvalix.fallenweapon"), tap(main, R.id.button_rate)!!.data)
        // Now market resolves too, and the same button must prefer it; tap consumes each started
        // intent, so the first one cannot be read again.
        handle("market", "store")
        val rate = tap(main, R.id.button_rate)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Uri.parse("market://details?id=com.lorvalix.fallenweapon"), rate.data)
    }

    private fun handle(scheme: String, name: String) {
        val component = ComponentName("com.example.$name", "com.example.$name.View")
        val packages = shadowOf(app.packageManager)
        packages.addActivityIfNotPresent(component)
        packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            // Implicit activity starts carry CATEGORY_DEFAULT, so the filter needs it to match.
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    @Test
    fun installStepsGoForwardToWarningAndBack() {
        // Each round checks Next's target and that Back finishes the current step, then builds the
        // next step from the intent Next started.
        var step = open(tap(mainMenu(), R.id.button_how_to_install)!!)
        for (expected in listOf(SecondStepActivity::class.java, ThirdStepActivity::class.java, WarningActivity::class.java)) {
            val next = tap(step, R.id.button_next)!!
            assertEquals(expected.name, next.component!!.className)
            tap(step, R.id.button_back)
            assertTrue(step.isFinishing)
            step = open(next)
        }
    }

    @Test
    fun warningNextOpensDownloadAndBackReturns() {
        val warning = open(tap(mainMenu(), R.id.button_download)!!)
        val next = tap(warning, R.id.button_next)!!
        assertEquals(DownloadModActivity::class.java.name, next.component!!.className)
        assertTrue(open(next) is DownloadModActivity)
        tap(warning, R.id.button_back)
        assertTrue(warning.isFinishing)
    }
}
