/*
 * Single string constant. Because it is a compile-time constant, callers inline it, so changing it
 * requires recompiling them.
 */
package com.calverex.smart.push.huawei_push.utils;

public class HwPushProvider {

    /**
     * 提供者标识常量
     * 作用：作为唯一标识符，用于区分这是一个华为推送提供者
     */
    public static final String PUSH_PROVIDER_HUAWEI = "huawei";

}
