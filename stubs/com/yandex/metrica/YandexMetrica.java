// Stand-in for the analytics SDK (see README): its server can't be reached here, so events are
// written to the log (tag "YandexMetrica") instead of being sent. Called members only.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";
    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    /** Keeps the config; events are reported only once it is activated. */
    public static void activate(Context context, YandexMetricaConfig config) {
        // Ignores the context and starts nothing, unlike the SDK, which begins reporting to its
        // server.
        YandexMetrica.config = config;
        Log.i(TAG, "activated");
    }

    /** Reports each activity resumed and paused in the application. */
    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                report("resumed", activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                report("paused", activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void report(String event, Activity activity) {
        if (config != null) {
            // Lines read "<event>: <simple class name>", such as "resumed: SplashScreenActivity".
            Log.i(TAG, event + ": " + activity.getClass().getSimpleName());
        }
    }
}
