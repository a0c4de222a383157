package com.calverex.smart.plugin.tuniutilsmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
