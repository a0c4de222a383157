package com.calverex.smart.push.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
