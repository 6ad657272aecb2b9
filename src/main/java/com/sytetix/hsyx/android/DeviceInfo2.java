/*
 * Reads device facts from android.os.Build and from the first locale in the resource
 * configuration. Every getter is static and stateless, so they can be called in any order.
 */
package com.sytetix.hsyx.android;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Device facts for the user agent.
 */
public class DeviceInfo2 {
    public static String getOsRelease() {
        // A null release becomes "" so callers can concatenate it without a check; getBuildId does
        // the same.
        return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
    }

    public static String getLocaleLanguage(final Context context) {
        return locale(context).getLanguage();
    }

    public static String getLocaleRegion(final Context context) {
        return locale(context).getCountry();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBuildId() {
        return Build.ID != null ? Build.ID : "";
    }

    /**
     * Takes the top entry of the configuration's locale list, the user's first preference;
     * Configuration.getLocales needs API level 24.
     */
    private static Locale locale(final Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
