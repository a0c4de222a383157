package com.calverex.smart.plugin.tuniwebsocketmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
