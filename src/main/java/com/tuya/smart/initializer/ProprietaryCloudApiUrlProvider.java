/*
 * Points the base ApiUrlProvider at a proprietary cloud described by a Domain, and reads such a
 * Domain from a JSON asset. The constructor applies a domain only when one is given and otherwise
 * leaves the base provider's defaults. getApiUrlFromAssets normalizes the HTTPS, QUIC and speech
 * URLs by adding an api.json path and derives the log URL, while the remaining URLs and the region
 * code are copied as read.
 */
package com.tuya.smart.initializer;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.Domain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ProprietaryCloudApiUrlProvider extends ApiUrlProvider {
    private static final String TAG = "TuyaApiUrlProvider";

    public ProprietaryCloudApiUrlProvider(Context context, Domain domain) {
        super(context);
        if (domain != null) {
            setDomain(domain);
        }
    }

    /**
     * Sets the region, switches on proprietary-cloud mode, then records the domain both as the
     * default and as JSON; the domain must carry its region code, which keys the map.
     */
    private void setDomain(Domain domain) {
        HashMap<String, Domain> hashMap = new HashMap<>(1);
        hashMap.put(domain.getRegionCode(), domain);
        // A domain with region code R serializes as a one-entry object, {"R": {...domain fields}}.
        String domainJson = JSON.toJSONString(hashMap);
        L.d(TAG, domainJson);
        setRegion(domain.getRegionCode());
        useProprietaryCloud(true);
        setDefaultDomain(domain);
        setDomainJson(domainJson);
    }

    /**
     * Reads assets/userRegion.json. Returns null when the file is empty, is not a JSON object, or
     * lacks any required field, or on IOException or a parse error. All ten fields read below are
     * required and must be non-empty.
     */
    public static Domain getApiUrlFromAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        StringBuilder returnString = new StringBuilder();
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            in = assetManager.open("userRegion.json");
            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
            // Lines are joined without separators, which keeps a JSON document intact since line
            // breaks between tokens are only whitespace.
            for (String line = ""; (line = br.readLine()) != null; ) {
                returnString.append(line);
            }
            // A file with no content yields null before any parsing.
            if (TextUtils.isEmpty(returnString.toString())) {
                return null;
            }
            Domain domain = new Domain();
            JSONObject jsonObject = JSONObject.parseObject(returnString.toString());
            // If parsing yields no object, control skips to the return null after this block.
            if (jsonObject != null) {
                String httpsUrl = jsonObject.getString("mobileApiUrl");
                if (!TextUtils.isEmpty(httpsUrl)) {
                    String httpsLogUrl;
                    // A base URL U becomes U/api.json with log URL U/log.json; a URL already
                    // containing api.json keeps it and gets its log URL by replacing every
                    // api.json with log.json.
                    if (!httpsUrl.contains("api.json")) {
                        httpsLogUrl = httpsUrl + "/log.json";
                        httpsUrl = httpsUrl + "/api.json";
                    } else {
                        httpsLogUrl = httpsUrl.replace("api.json", "log.json");
                    }
                    domain.setMobileApiUrl(httpsUrl);
                    domain.setLogUrl(httpsLogUrl);
                } else {
                    return null;
                }
                String quicUrl = jsonObject.getString("mobileQuicUrl");
                if (!TextUtils.isEmpty(quicUrl)) {
                    // The QUIC URL and both speech URLs get the same api.json suffix but no log
                    // URL.
                    if (!quicUrl.contains("api.json")) {
                        quicUrl = quicUrl + "/api.json";
                    }
                    domain.setMobileQuicUrl(quicUrl);
                } else {
                    return null;
                }
                String aispeechQuicUrl = jsonObject.getString("aispeechQuicUrl");
                if (!TextUtils.isEmpty(aispeechQuicUrl)) {
                    if (!aispeechQuicUrl.contains("api.json")) {
                        aispeechQuicUrl = aispeechQuicUrl + "/api.json";
                    }
                    domain.setAispeechQuicUrl(aispeechQuicUrl);
                } else {
                    return null;
                }
                String aispeechHttpsUrl = jsonObject.getString("aispeechHttpsUrl");
                if (!TextUtils.isEmpty(aispeechHttpsUrl)) {
                    if (!aispeechHttpsUrl.contains("api.json")) {
                        aispeechHttpsUrl += "/api.json";
                    }
                    domain.setAispeechHttpsUrl(aispeechHttpsUrl);
                } else {
                    return null;
                }
                String mobileMqttUrl = jsonObject.getString("mobileMqttUrl");
                String gwApiUrl = jsonObject.getString("gwApiUrl");
                String gwMqttUrl = jsonObject.getString("gwMqttUrl");
                String mqttQuicUrl = jsonObject.getString("mqttQuicUrl");
                String mobileMediaMqttUrl = jsonObject.getString("mobileMediaMqttUrl");
                String regionCode = jsonObject.getString("regionCode");
                // These six values must all be non-empty and are stored unchanged, with no suffix
                // added.
                if (!TextUtils.isEmpty(mobileMqttUrl) && !TextUtils.isEmpty(gwApiUrl) && !TextUtils.isEmpty(gwMqttUrl) && !TextUtils.isEmpty(mqttQuicUrl) && !TextUtils.isEmpty(mobileMediaMqttUrl) && !TextUtils.isEmpty(regionCode)) {
                    domain.setMobileMqttUrl(mobileMqttUrl);
                    domain.setGwApiUrl(gwApiUrl);
                    domain.setGwMqttUrl(gwMqttUrl);
                    domain.setMqttQuicUrl(mqttQuicUrl);
                    domain.setMobileMediaMqttUrl(mobileMediaMqttUrl);
                    domain.setRegionCode(regionCode);
                } else {
                    return null;
                }
                return domain;
            }
            return null;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, early returns included; the reader chain is closed outermost
            // first and any failure while closing is swallowed.
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
