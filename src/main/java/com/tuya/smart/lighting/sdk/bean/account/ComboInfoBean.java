/*
 * Values of one plan, as ILightingCombo.getComboDetail returns it and as ComboListBean lists them;
 * comboId tells plans apart.
 */
package com.tuya.smart.lighting.sdk.bean.account;

/**
 * A service plan (combo): how many projects and devices it allows and when it ends (ms, 0 = never).
 */
public class ComboInfoBean {
    private String comboId;
    private String name;
    /**
     * Both limits are ints that read 0 until set.
     */
    private int projectLimit;
    private int deviceLimit;
    /**
     * Compare with the current time in ms only when it is nonzero: with expireTime 5000 and now
     * 6000 the plan has ended, while 0 never ends.
     */
    private long expireTime;

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProjectLimit() {
        return projectLimit;
    }

    public void setProjectLimit(int projectLimit) {
        this.projectLimit = projectLimit;
    }

    public int getDeviceLimit() {
        return deviceLimit;
    }

    public void setDeviceLimit(int deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
