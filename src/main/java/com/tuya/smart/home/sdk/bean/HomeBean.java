/*
 * Holds one home as plain fields: its id and name, a location given as longitude, latitude, geo
 * name and detail, a leader's name and phone, type and role codes, and the lists of rooms,
 * devices, gateways, both kinds of mesh and areas attached to it. Each accessor reads or writes
 * its field directly, with no checks and no copies. A list from a getter is therefore the bean's
 * own list, and changes to it show through the bean. HomeActivity reads homeId from the first bean
 * of the project list and from the project detail it shows.
 */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * A home (a lighting project) as the cloud returns it, with what the caches attach to it.
 */
public class HomeBean {
    private long homeId;
    private String name;
    /**
     * lon and lat are primitives, so a home without a location reads 0.0 for both, the same as a
     * point at 0,0.
     */
    private double lon;
    private double lat;
    private String geoName;
    private String detail;
    private String leaderName;
    private String leaderMobile;
    private int projectType;
    private String regionLocationId;
    private int role;
    /**
     * RoomBean compares by roomId alone, so contains or remove on this list match any bean with
     * the same id.
     */
    private List<RoomBean> rooms;
    private List<DeviceBean> deviceList;
    /**
     * Gateways use the same DeviceBean type as deviceList.
     */
    private List<DeviceBean> gwBeans;
    private List<BlueMeshBean> meshList;
    private List<SigMeshBean> sigMeshList;
    /**
     * Holds AreaBean objects, the type ILightingAreaCacheManager stores by area id.
     */
    private List<AreaBean> collectionList;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderMobile() {
        return leaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        this.leaderMobile = leaderMobile;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getRegionLocationId() {
        return regionLocationId;
    }

    public void setRegionLocationId(String regionLocationId) {
        this.regionLocationId = regionLocationId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    /**
     * Keeps the given list itself, null included; every list field starts null until its setter
     * runs.
     */
    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<DeviceBean> getGwBeans() {
        return gwBeans;
    }

    public void setGwBeans(List<DeviceBean> gwBeans) {
        this.gwBeans = gwBeans;
    }

    public List<BlueMeshBean> getMeshList() {
        return meshList;
    }

    public void setMeshList(List<BlueMeshBean> meshList) {
        this.meshList = meshList;
    }

    public List<SigMeshBean> getSigMeshList() {
        return sigMeshList;
    }

    public void setSigMeshList(List<SigMeshBean> sigMeshList) {
        this.sigMeshList = sigMeshList;
    }

    public List<AreaBean> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<AreaBean> collectionList) {
        this.collectionList = collectionList;
    }

}
