package com.tuya.smart.dynamic.resource;

import java.util.Locale;

/**
 * The current language settings (the default locale, which follows the device's language).
 */
public class ResourceUtil {

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    public static String getCurrentLanguage() {
        return getCurrentLocale().getLanguage();
    }

    public static String getCurrentZone() {
        return getCurrentLocale().getCountry();
    }
}
