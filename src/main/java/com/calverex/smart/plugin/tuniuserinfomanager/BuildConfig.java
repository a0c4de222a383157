package com.calverex.smart.plugin.tuniuserinfomanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
