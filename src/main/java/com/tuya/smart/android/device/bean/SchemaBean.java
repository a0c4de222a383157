/*
 * A plain bean for one schema entry whose fields, including id, are all strings, so dp ids here
 * compare as text while DeviceDpInfoBean holds them as int.
 */
package com.tuya.smart.android.device.bean;

/**
 * One data point of a product's schema.
 */
public class SchemaBean {
    private String id;
    private String code;
    private String name;
    private String mode;
    private String type;
    private String property;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
