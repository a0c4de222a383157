package com.calverex.smart.push.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
