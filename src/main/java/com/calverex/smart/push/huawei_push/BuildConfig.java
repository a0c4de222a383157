package com.calverex.smart.push.huawei_push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
