/*
 * resources lists the granted resource codes, one UserPermissionBean each; mainAccount reads false
 * until set.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * The user's permissions (tuya.m.cl.user.permissions); the main account may do everything.
 */
public class UserPermissionData {
    /**
     * Null until set, so check it before looking codes up in it.
     */
    private List<UserPermissionBean> resources;
    private boolean mainAccount;

    public List<UserPermissionBean> getResources() {
        return resources;
    }

    public void setResources(List<UserPermissionBean> resources) {
        this.resources = resources;
    }

    public boolean isMainAccount() {
        return mainAccount;
    }

    public void setMainAccount(boolean mainAccount) {
        this.mainAccount = mainAccount;
    }
}
