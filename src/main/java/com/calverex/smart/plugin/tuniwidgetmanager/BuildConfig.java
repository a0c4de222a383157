package com.calverex.smart.plugin.tuniwidgetmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
