package com.calverex.smart.privacy.auth.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
