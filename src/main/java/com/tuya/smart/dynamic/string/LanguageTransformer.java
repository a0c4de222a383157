/*
 * Derives the language key used for dynamic strings from the current language, zone and locale
 * script, maps a few platform codes onto Android's codes, and unescapes the values of a string
 * map. getTransformLanguage reads ResourceUtil state on each call and uses getScript,
 * isLatEspCountry and appendKeyWithCountry to add a region suffix.
 */
package com.tuya.smart.dynamic.string;

import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.dynamic.resource.ResourceUtil;
import com.tuya.smart.dynamic.string.transform.Xml2StringUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class LanguageTransformer {

    private final static String TAG = "LanguageTransformer";

    /**
     * Maps platform language codes to the ISO 639 codes Android uses:
     * iw replaces he, in replaces id, fil replaces tl, nb replaces no.
     */
    public static String transform2AndroidLanguageName(String lang) {
        // Any code not listed is returned unchanged, and zh_Hant_HK is shortened to zh_HK; a null
        // argument throws NullPointerException, as any string switch does.
        switch (lang) {
            case "he":
                lang = "iw";
                break;
            case "tl":
                lang = "fil";
                break;
            case "zh_Hant_HK":
                lang = "zh_HK";
                break;
            case "no":
                lang = "nb";
                break;
            case "id":
                lang = "in";
                break;
        }

        return lang;
    }


    /**
     * 根据平台语言标识精确到国家区域
     */
    public static String getTransformLanguage() {
        String lang = ResourceUtil.getCurrentLanguage();
        String zone = ResourceUtil.getCurrentZone();

        L.d(TAG, "--zone-" + zone + "--lang--" + lang);

        // Only zh, en, pt, es, nb, nn and se are rewritten; any other language passes through as
        // read.
        switch (lang) {
            case "zh":
                // With a script, Hans gives zh and any other script gives zh_HK in zone HK or
                // zh_tw elsewhere; without a script the zone alone decides, and a zone other than
                // HK or CN, null included, gives zh_tw.
                if (!TextUtils.isEmpty(getScript())) {
                    if ("Hans".equals(getScript())) {
                        lang = "zh";
                    } else {
                        if ("HK".equals(zone)) {
                            lang = "zh_HK";
                        } else {
                            lang = "zh_tw";
                        }
                    }
                } else {
                    if ("HK".equals(zone)) {
                        lang = "zh_HK";
                    } else if ("CN".equals(zone)) {
                        lang = "zh";
                    } else {
                        lang = "zh_tw";
                    }
                }
                break;
            case "en":
                if ("GB".equals(zone)) {
                    // For example, en with zone GB becomes en_GB, and pt with zone BR becomes
                    // pt_BR.
                    lang = appendKeyWithCountry(lang, zone);
                }
                break;
            case "pt":
                if ("BR".equals(zone)) {
                    lang = appendKeyWithCountry(lang, zone);
                }
                break;
            case "es":
                if (isLatEspCountry(zone)) {
                    // Every zone in Constant.LatEspCountryList shares one key, so es becomes
                    // es_419.
                    lang = appendKeyWithCountry(lang, "419");
                }
                break;
            //平台特有多语言
            case "nb":
            case "nn":
            case "se":
                lang = "nb";
                break;
        }
        L.d(TAG, "--final key-" + lang);
        return lang;
    }


    private static String getScript() {
        Locale currentLocale = ResourceUtil.getCurrentLocale();

        String script = null;

        // Locale.getScript needs API 21, so older devices get null and zh falls back to the zone
        // rules.
        if (currentLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            script = currentLocale.getScript();
        }

        return script;
    }

    private static boolean isLatEspCountry(String countryCode) {
        return Arrays.asList(Constant.LatEspCountryList).contains(countryCode);
    }

    private static String appendKeyWithCountry(String language, String countryCode) {
        StringBuilder stringBuilder = new StringBuilder(language);
        stringBuilder.append("_").append(countryCode);
        return stringBuilder.toString();
    }



    // get formatString, avoid  ' and  " ..
    public static Map<String, String> getFormatString(Map<String, String> map) {
        // A null or empty map comes back as is; otherwise each value is replaced in place through
        // its entry, so the caller's map is changed and the same instance is returned.
        if(map == null || map.isEmpty())
            return map;

        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (it.hasNext()) {
            entry = it.next();
            entry.setValue(Xml2StringUtil.transform(entry.getValue()));
        }

        return map;
    }
}
