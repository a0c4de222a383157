/*
 * Keeps a fixed set of four string key entry names, filled once in the static block, and reports
 * whether a given name is among them by exact, case-sensitive match; a null or unknown name gives
 * false.
 */
package com.tuya.smart.dynamic.resource.configuration;

import java.util.ArrayList;
import java.util.List;

public class ConfigCenterHelper {

    private static final List<String> STRING_KEY_WHITE_LIST = new ArrayList<>();

    static {

        STRING_KEY_WHITE_LIST.add("languageBucket");
        STRING_KEY_WHITE_LIST.add("tangram_namespace");
        STRING_KEY_WHITE_LIST.add("config_inputEventCompatProcessorOverrideClassName");
        STRING_KEY_WHITE_LIST.add("config_icon_mask");
    }

    public static boolean ignoreKeyEntryName(String keyEntryName){
        return STRING_KEY_WHITE_LIST.contains(keyEntryName);
    }
}
