/*
 * Data holder pairing a path with a boxed orientation value. Neither field is checked here.
 */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import androidx.annotation.NonNull;

public class ImageRotateBean {
    @NonNull
    public String path;

    /** orientation
     */
    @NonNull
    public Integer orientation;

}
