/*
 * Plain data holder with no logic. The two public paging fields are read and written directly.
 * Every list and the home bean is private, with a getter and a setter that store and return the
 * same reference. So a field stays null until its setter runs, and a caller that changes a
 * returned list changes the bean.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * What a home or device page load (HomeListBusiness) collected; offsetKey and end give the paging state of the device list.
 */
public class TuyaListDataBean {
    public String offsetKey;
    public boolean end;
    /**
     * Device entries of the loaded page, in the reply form DeviceRespBean rather than as the SDK's
     * device beans.
     */
    private List<DeviceRespBean> deviceRespBeen;
    private List<AreaDeviceSummaryBean> areaDeviceSummaryBeans;
    private List<AreaBean> areaBeans;
    /**
     * BlueMeshBean entries, kept apart from the SigMeshBean list below.
     */
    private List<BlueMeshBean> meshBeen;
    private List<SigMeshBean> sigMeshBeen;
    private List<DeviceGwBean> gwBeans;
    /**
     * The single home the load is about, unlike the list fields around it.
     */
    private HomeBean homeBean;
    private List<ProductBean> productBeen;

    public List<DeviceRespBean> getDeviceRespBeen() {
        return deviceRespBeen;
    }

    public void setDeviceRespBeen(List<DeviceRespBean> deviceRespBeen) {
        this.deviceRespBeen = deviceRespBeen;
    }

    public List<AreaDeviceSummaryBean> getAreaDeviceSummaryBeans() {
        return areaDeviceSummaryBeans;
    }

    public void setAreaDeviceSummaryBeans(List<AreaDeviceSummaryBean> areaDeviceSummaryBeans) {
        this.areaDeviceSummaryBeans = areaDeviceSummaryBeans;
    }

    public List<AreaBean> getAreaBeans() {
        return areaBeans;
    }

    public void setAreaBeans(List<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
    }

    public List<BlueMeshBean> getMeshBeen() {
        return meshBeen;
    }

    public void setMeshBeen(List<BlueMeshBean> meshBeen) {
        this.meshBeen = meshBeen;
    }

    public List<SigMeshBean> getSigMeshBeen() {
        return sigMeshBeen;
    }

    public void setSigMeshBeen(List<SigMeshBean> sigMeshBeen) {
        this.sigMeshBeen = sigMeshBeen;
    }

    public List<DeviceGwBean> getGwBeans() {
        return gwBeans;
    }

    public void setGwBeans(List<DeviceGwBean> gwBeans) {
        this.gwBeans = gwBeans;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public List<ProductBean> getProductBeen() {
        return productBeen;
    }

    public void setProductBeen(List<ProductBean> productBeen) {
        this.productBeen = productBeen;
    }

}
