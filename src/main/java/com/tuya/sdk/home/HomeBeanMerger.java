/*
 * Copies a project reply onto an existing HomeBean field by field, so that a partial reply does
 * not wipe cached data. A null reference field, or a home id of 0, counts as absent and leaves the
 * cached value in place.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.home.bean.HomeBeanRespBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Writes a tuya.m.cl.project.get reply into a (cached) HomeBean; what the reply lacks stays as it was.
 */
public final class HomeBeanMerger {

    private HomeBeanMerger() {
    }

    public static void merge(HomeBean target, HomeBeanRespBean source) {
        if (source.getHomeId() != 0) {
            target.setHomeId(source.getHomeId());
        }
        if (source.getName() != null) {
            target.setName(source.getName());
        }
        // Coordinates, project type and role are copied without a check, so the reply's value,
        // even zero, replaces the cached one.
        target.setLon(source.getLon());
        target.setLat(source.getLat());
        if (source.getGeoName() != null) {
            target.setGeoName(source.getGeoName());
        }
        if (source.getDetail() != null) {
            target.setDetail(source.getDetail());
        }
        if (source.getLeaderName() != null) {
            target.setLeaderName(source.getLeaderName());
        }
        if (source.getLeaderMobile() != null) {
            target.setLeaderMobile(source.getLeaderMobile());
        }
        target.setProjectType(source.getProjectType());
        if (source.getRegionLocationId() != null) {
            target.setRegionLocationId(source.getRegionLocationId());
        }
        target.setRole(source.getRole());
        // The room list is replaced as a whole, not merged room by room; a null list keeps the
        // cached rooms.
        if (source.getRooms() != null) {
            target.setRooms(source.getRooms());
        }
    }
}
