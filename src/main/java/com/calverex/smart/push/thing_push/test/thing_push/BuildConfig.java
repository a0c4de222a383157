package com.calverex.smart.push.thing_push.test.thing_push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
