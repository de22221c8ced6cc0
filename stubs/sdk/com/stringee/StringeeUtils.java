// Stand-in for the Stringee calls SDK's StringeeUtils (no registry here serves the SDK): only the called member, a string resource read in a given language.
package com.stringee;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class StringeeUtils {
    public static String getStringByLocal(Context context, int resId, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration).getString(resId);
    }
}
