/*
 * Switches the locale that a Context resolves resources with. updateLocale builds a new
 * configuration context for the requested locale and returns it wrapped in a LocaleUtils.
 * resetLocaleToSystemDefault instead rewrites the given context's existing resources back to the
 * device's first system locale.
 */
package com.telsalor.apptool.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList

import androidx.core.os.ConfigurationCompat

import java.util.Locale

class LocaleUtils(base: Context) : ContextWrapper(base) {
    companion object{
        fun updateLocale(c: Context, localeToSwitchTo: Locale): ContextWrapper {
            var context: Context = c
            val resources = context.resources
            val configuration = resources.configuration
            // On API 24 and above the locale list also becomes the process-wide default, so
            // Locale-dependent formatting follows the switch as well as resource lookup.
            if (Build.VERSION.SDK_INT >= 24) {
                val localeList = LocaleList(localeToSwitchTo)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
            }
            // createConfigurationContext returns a new context and leaves the caller's context as
            // it was, so callers must use the returned wrapper to see the new locale.
            context = context.createConfigurationContext(configuration)
            return LocaleUtils(context)
        }

        fun resetLocaleToSystemDefault(context: Context) {
            // Resources.getSystem() reflects the device settings rather than any per-app override,
            // so index 0 is the user's top-priority language.
            val systemLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
            val config: Configuration

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(systemLocale)
                config = context.resources.configuration
                config.setLocales(localeList)
                LocaleList.setDefault(localeList)
                context.resources.updateConfiguration(config, context.resources.displayMetrics)
            } else {
                // For previous Android versions
                Locale.setDefault(systemLocale)
                // Before API 24 the locale is applied through the single locale field of a fresh
                // Configuration, and the JVM default Locale is set to match.
                config = Configuration()
                config.locale = systemLocale
                context.resources.updateConfiguration(config, context.resources.displayMetrics)
            }
        }
    }


}
