package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Reply of tuya.m.cl.project.get (the project's own fields of a HomeBean), merged into the cached
 * HomeBean by HomeBeanMerger.
 */
public class HomeBeanRespBean extends HomeBean {
}
