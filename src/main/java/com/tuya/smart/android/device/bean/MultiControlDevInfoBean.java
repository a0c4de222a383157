package com.tuya.smart.android.device.bean;

/**
 * A device of the home that can take part in multi-control, with whether it already does.
 */
public class MultiControlDevInfoBean {
    private String devId;
    private String name;
    private String productId;
    private boolean inRule;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isInRule() {
        return inRule;
    }

    public void setInRule(boolean inRule) {
        this.inRule = inRule;
    }
}
