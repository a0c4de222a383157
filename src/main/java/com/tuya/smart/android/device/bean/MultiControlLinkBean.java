package com.tuya.smart.android.device.bean;

/**
 * The multi-control group a data point belongs to (null group when it is in none).
 */
public class MultiControlLinkBean {
    private MultiControlBean multiGroup;

    public MultiControlBean getMultiGroup() {
        return multiGroup;
    }

    public void setMultiGroup(MultiControlBean multiGroup) {
        this.multiGroup = multiGroup;
    }
}
