package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

/**
 * Reply of tuya.m.cl.project.get, merged into the cached HomeBean by HomeBeanMerger.
 */
public class HomeBeanRespBean {
    private long homeId;
    private String name;
    private double lon;
    private double lat;
    private String geoName;
    private String detail;
    private String leaderName;
    private String leaderMobile;
    private int projectType;
    private String regionLocationId;
    private int role;
    private List<RoomBean> rooms;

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

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

}
