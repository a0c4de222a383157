/*
 * Three string constants: two fixed opaque tokens under statistics-related names, and the bundle
 * key marketTrack.
 */
package com.calverex.smart.pushcenter.constant;

public class Constant {

    public final static String PUSH_STATISTICS_CHANNEL = "1C43sxxcL6BFZIFzEgkKB";
    public final static String PUSH_STATISTICS_ARRIVE_INTERVAL = "4viGcfurQfOgScaFDGMuu";

    public static final String PUSH_BUNDLE_KEY_MARKET_TRACK = "marketTrack";
}
