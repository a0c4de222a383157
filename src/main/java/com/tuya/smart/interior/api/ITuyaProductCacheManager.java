package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.bean.ProductBean;

/**
 * The product cache of the device plugin (ITuyaDevicePlugin.getTuyaProductCacheManger()).
 */
public interface ITuyaProductCacheManager {
    ProductBean getProductBean(String productId);
}
