/*
 * Describes one kind of project: getProjectConfigList returns a list of these, and areaConfigs
 * names each of its area levels, one AreaConfig per level.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * A kind of project that can be created (projectType) with its area levels.
 */
public class LightingProjectConfigsBean {
    /**
     * An int code for the kind, 0 until set.
     */
    private int projectType;
    private String name;
    private List<AreaConfig> areaConfigs;

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreaConfig> getAreaConfigs() {
        return areaConfigs;
    }

    public void setAreaConfigs(List<AreaConfig> areaConfigs) {
        this.areaConfigs = areaConfigs;
    }
}
