package com.tuya.smart.home.sdk.bean.scene;

/**
 * A scene condition or action entity (scene API type). Only named as a type argument so far.
 */
public class SceneEntityBean {
}
