package com.calverex.smart.push.honor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
