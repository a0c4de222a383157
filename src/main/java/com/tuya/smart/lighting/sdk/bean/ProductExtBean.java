package com.tuya.smart.lighting.sdk.bean;

/**
 * One entry of tuya.m.cl.product.ext.list: the extended fields of the product with this id.
 */
public class ProductExtBean {
    public String id;
    public String schemaInfo;
    public String shortcut;
    public String sSchema;
    public boolean standard;
}
