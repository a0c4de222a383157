package com.tuya.smart.dynamic.resource.configuration;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.dynamic.string.LanguageTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * The program's string tables: the configuration center's table of one language key, served to
 * DynamicResource. fetch() (at the start) asks the cloud for the table of the current language off
 * the main thread and hands DynamicResource a loader of it once it has come; with no table, or on
 * an error, the resources' own strings stay.
 */
public class ConfigCenterResourceLoader implements DynamicResource.ResourceLoader {
    private static final String TAG = "ConfigCenterResourceLoader";

    private final String language;
    private final Map<String, String> strings;

    private ConfigCenterResourceLoader(String language, Map<String, String> strings) {
        this.language = language;
        this.strings = strings;
    }

    @Override
    public Map<String, String> loadStrings(String language) {
        return this.language.equals(language) ? strings : null;
    }

    public static void fetch() {
        final String language = LanguageTransformer.getTransformLanguage();
        new ConfigCenterBusiness().getLanguageBucket(language, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject table, String apiName) {
                L.w(TAG, "string table of " + language + ": " + response.getErrorCode() + " " + response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject table, String apiName) {
                if (table == null) {
                    L.i(TAG, "no string table of " + language);
                    return;
                }
                Map<String, String> strings = new HashMap<>();
                for (Map.Entry<String, Object> entry : table.entrySet()) {
                    strings.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                DynamicResource.setResourceLoader(new ConfigCenterResourceLoader(language, strings));
            }
        });
    }
}
