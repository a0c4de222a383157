package com.tuya.smart.sdk.bean;

/**
 * A SIG Bluetooth mesh of a home; resptime is the time of the reply it came in.
 */
public class SigMeshBean {
    private String meshId;
    private String name;
    private long resptime;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

}
