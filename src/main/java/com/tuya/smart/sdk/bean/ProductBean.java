/*
 * A mutable holder for one product. It carries the id, name and category, the schema and shortcut
 * texts as raw strings, a standard flag and the reply time, with a plain getter and setter for
 * each.
 */
package com.tuya.smart.sdk.bean;

/**
 * A product (tuya.m.cl.product.base.list); schemaInfo, shortcut, sSchema and standard come from tuya.m.cl.product.ext.list.
 */
public class ProductBean {
    private String id;
    private String name;
    private String category;
    /**
     * Kept as unparsed text; nothing here reads its contents.
     */
    private String schemaInfo;
    private String shortcut;
    /**
     * The accessors are named getsSchema and setsSchema, so code looking for the property must use
     * those names.
     */
    private String sSchema;
    /**
     * A primitive that is false until set.
     */
    private boolean standard;
    /**
     * The time of the reply the product came in, 0 until set.
     */
    private long resptime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(String schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public String getsSchema() {
        return sSchema;
    }

    public void setsSchema(String sSchema) {
        this.sSchema = sSchema;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

}
