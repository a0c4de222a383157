package com.tuya.smart.home.sdk.bean.scene.dev;

/**
 * A device task of a scene action (scene API type). Only named as a type argument so far.
 */
public class TaskListBean {
}
