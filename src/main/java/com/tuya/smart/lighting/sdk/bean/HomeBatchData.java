/*
 * Gathers the pieces of one project refresh into one object so they travel together: the project
 * itself, its area trees, its area levels and its mesh networks. Every field starts null until its
 * setter runs, so a part that was not filled reads as null.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * What one project refresh batch (HomeBatchBusiness.refreshHomePage) brought back.
 */
public class HomeBatchData {
    private HomeBean homeBean;
    /**
     * Full area beans, each with its children and groups as AreaBean nests them.
     */
    private List<AreaBean> areaBeans;
    /**
     * Areas as SimpleAreaBean, the same type IAreaReleationManager.put takes for parent/child
     * relations.
     */
    private List<SimpleAreaBean> areaLevels;
    /**
     * BlueMeshBean networks here and SigMeshBean networks below, kept in separate lists.
     */
    private List<BlueMeshBean> meshBeans;
    private List<SigMeshBean> sigMeshBeans;
    /**
     * A single bean, not a list, for the project's SIG mesh devices.
     */
    private ProjectSigMeshDeviceBean sigMeshDeviceBean;

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public List<AreaBean> getAreaBeans() {
        return areaBeans;
    }

    public void setAreaBeans(List<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
    }

    public List<SimpleAreaBean> getAreaLevels() {
        return areaLevels;
    }

    public void setAreaLevels(List<SimpleAreaBean> areaLevels) {
        this.areaLevels = areaLevels;
    }

    public List<BlueMeshBean> getMeshBeans() {
        return meshBeans;
    }

    public void setMeshBeans(List<BlueMeshBean> meshBeans) {
        this.meshBeans = meshBeans;
    }

    public List<SigMeshBean> getSigMeshBeans() {
        return sigMeshBeans;
    }

    public void setSigMeshBeans(List<SigMeshBean> sigMeshBeans) {
        this.sigMeshBeans = sigMeshBeans;
    }

    public ProjectSigMeshDeviceBean getSigMeshDeviceBean() {
        return sigMeshDeviceBean;
    }

    public void setSigMeshDeviceBean(ProjectSigMeshDeviceBean sigMeshDeviceBean) {
        this.sigMeshDeviceBean = sigMeshDeviceBean;
    }

}
