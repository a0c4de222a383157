package com.tuya.smart.lighting.sdk.area.bean;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/**
 * Reply of tuya.m.cl.area.condition.all.list: the project's area tree (root areas with their children).
 */
public class AreaListInProjectResponse {
    private List<SimpleAreaBean> list;

    public List<SimpleAreaBean> getList() {
        return list;
    }

    public void setList(List<SimpleAreaBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AreaListInProjectResponse{list=" + list + "}";
    }
}
