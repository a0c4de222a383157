package com.calverex.smart.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
