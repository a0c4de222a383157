package com.calverex.smart.plugin.tuniuserbmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
