package com.calverex.smart.privatecloud.plug.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
