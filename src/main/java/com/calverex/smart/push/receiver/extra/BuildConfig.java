package com.calverex.smart.push.receiver.extra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
