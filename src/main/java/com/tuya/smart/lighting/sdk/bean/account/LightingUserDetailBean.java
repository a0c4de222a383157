/*
 * Public fields with no accessors, read and written directly; ILightingUser.getUserInfo delivers
 * it.
 */
package com.tuya.smart.lighting.sdk.bean.account;

/**
 * The lighting user's profile (tuya.m.cl.user.detail).
 */
public class LightingUserDetailBean {
    public String email;
    public String username;
    public String mobile;
    public String nickname;
    public String headPic;
    public String companyName;
    public String roleName;
    /**
     * Both flags read false until set.
     */
    public boolean canEditCompanyName;
    public boolean hasComboEntry;
}
