package com.lorvalix.fallenweapon.application

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

/**
 * Application.onCreate runs once per process, before any activity, so tracking covers the first
 * screen.
 */
class Metrcica : Application() {

    override fun onCreate() {
        super.onCreate()

        val apiKeyInit = "YOUR_APPMETRICA_API_KEY"

        // Creating the library configuration.
        val config = YandexMetricaConfig.newConfigBuilder(apiKeyInit).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)

    }

}
