/*
 * Shared helpers for moving between screens: open builds a fully set-up activity from an explicit
 * intent, and tap clicks a view, runs due main-thread work and returns the one intent that click
 * started.
 */
package com.lorvalix.fallenweapon

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the activity that an intent names, as the system would. */
fun open(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Taps a view and returns the intent of the activity that the tap started, if any. */
fun tap(activity: Activity, id: Int): Intent? {
    activity.findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(activity).nextStartedActivity
}
