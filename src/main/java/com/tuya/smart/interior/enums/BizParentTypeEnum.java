package com.tuya.smart.interior.enums;

/**
 * Kinds of item in a home's relations, with the type code the cloud uses for them.
 */
public enum BizParentTypeEnum {
    DEVICE(1),
    GROUP(2),
    ROOM(3);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
