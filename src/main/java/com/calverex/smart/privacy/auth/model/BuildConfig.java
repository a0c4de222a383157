package com.calverex.smart.privacy.auth.model;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
