package com.tuya.smart.android.base.provider;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.Domain;

/**
 * Holds the cloud address the network layer posts to. The settings are process-wide: the last
 * provider that set them is the one in use (read through the static getters).
 */
public class ApiUrlProvider {
    private static volatile String sRegion;
    private static volatile boolean sProprietaryCloud;
    private static volatile Domain sDefaultDomain;
    private static volatile JSONObject sDomains;

    protected final Context mContext;

    public ApiUrlProvider(Context context) {
        mContext = context;
    }

    public void setRegion(String region) {
        sRegion = region;
    }

    public void useProprietaryCloud(boolean proprietary) {
        sProprietaryCloud = proprietary;
    }

    public void setDefaultDomain(Domain domain) {
        sDefaultDomain = domain;
    }

    /** {"<regionCode>": Domain, ...} */
    public void setDomainJson(String domainJson) {
        sDomains = JSONObject.parseObject(domainJson);
    }

    public static boolean isProprietaryCloud() {
        return sProprietaryCloud;
    }

    /** The domain of the current region where the domain JSON names it, else the default domain. */
    public static Domain getDomain() {
        JSONObject domains = sDomains;
        String region = sRegion;
        if (domains != null && region != null && domains.containsKey(region)) {
            return domains.getObject(region, Domain.class);
        }
        return sDefaultDomain;
    }

    /** The API address (Domain.getMobileApiUrl()), or null when none is set. */
    public static String getApiUrl() {
        Domain domain = getDomain();
        return domain == null ? null : domain.getMobileApiUrl();
    }
}
