/*
 * Pairs a project's SIG mesh device records with product beans; ITuyaSigMeshDevListCacheManager
 * takes the records through updateProjectSigMeshDeviceBean and the products through
 * addProductList.
 */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * Reply of tuya.m.cl.device.project.mesh.list: the project's SIG mesh devices and their products.
 */
public class ProjectSigMeshDeviceBean {
    /**
     * Both lists are null until set.
     */
    private List<ProjectSigMeshDeviceInfo> devices;
    private List<ProductBean> products;

    public List<ProjectSigMeshDeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<ProjectSigMeshDeviceInfo> devices) {
        this.devices = devices;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }

}
