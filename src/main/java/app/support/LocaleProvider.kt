/*
 * Tracks the application's primary locale and emits it through an Observable whenever a
 * configuration change brings a different one. Each change is compared against the last locale
 * seen since construction.
 */
package app.support

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's current locale, and each change of it as the configuration changes.
 */
class LocaleProvider(private val application: Application) {
    private val localeChanges = Observable<Locale>()
    /**
     * Set before the callbacks are registered, so the first change already has a baseline to
     * compare with.
     */
    private var lastLocale = currentLocale()

    init {
        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val locale = newConfig.locales[0]
                // A configuration change that keeps the locale, such as a font-scale change, emits
                // nothing.
                if (locale == lastLocale) return
                lastLocale = locale
                localeChanges.emit(locale)
            }

            override fun onLowMemory() {}
        })
    }

    fun currentLocale(): Locale = application.resources.configuration.locales[0]

    fun getLocaleChanges(): Observable<Locale> = localeChanges
}
