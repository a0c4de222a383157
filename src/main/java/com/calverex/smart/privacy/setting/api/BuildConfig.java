package com.calverex.smart.privacy.setting.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
