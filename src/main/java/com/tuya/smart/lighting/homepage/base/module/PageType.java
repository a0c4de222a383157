package com.tuya.smart.lighting.homepage.base.module;

/** The home screen page a data module serves; its ordinal goes out as arg1 of the module's messages. */
public enum PageType {
    HOMEPAGE, MONITOR
}
