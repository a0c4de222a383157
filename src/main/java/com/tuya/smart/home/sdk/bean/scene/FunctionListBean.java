package com.tuya.smart.home.sdk.bean.scene;

/**
 * A function list of a scene condition (scene API type). Only named as a type argument so far.
 */
public class FunctionListBean {
}
