package com.calverex.smart.push.keep_alive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
