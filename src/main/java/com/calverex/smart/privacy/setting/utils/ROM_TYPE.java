/*
 * Enum of four constants, each bound at construction to a fixed lowercase string that getPrefix
 * returns.
 */
package com.calverex.smart.privacy.setting.utils;

public enum ROM_TYPE {
    MIUI("xiaomi"),
    EMUI("huawei"),
    MEIZU("meizu"),
    OTHER("others");

    private String prefix;

    ROM_TYPE(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
