package com.tuya.smart.uispecs.component.controller;

/**
 * One entry of an area list: its id and name, a second line (desc, shown for device categories),
 * whether it has entries below it (the row then shows its right arrow) and whether it is chosen.
 */
public class HierarchyDataBean {
    private long id;
    private String name;
    private String desc;
    private boolean hasChild;
    private boolean checked;

    public HierarchyDataBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
