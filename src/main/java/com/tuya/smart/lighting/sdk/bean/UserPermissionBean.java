package com.tuya.smart.lighting.sdk.bean;

/**
 * One permission of the user: the code of a resource (an action or a screen) they may use.
 */
public class UserPermissionBean {
    private String resourceCode;

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }
}
