@file:JvmName("SplashScreenActivityKt")

package com.lorvalix.fallenweapon.activities.splash

/**
 * Compile-time switch. While false, the splash screen never loads an interstitial.
 */
const val isAdsTurnedOn = false
