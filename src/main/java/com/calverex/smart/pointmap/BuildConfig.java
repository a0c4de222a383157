package com.calverex.smart.pointmap;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
