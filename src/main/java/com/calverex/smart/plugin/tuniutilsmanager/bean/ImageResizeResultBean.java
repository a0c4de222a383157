/*
 * Data holder for one path string, marked non-null but not checked.
 */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import androidx.annotation.NonNull;

public class ImageResizeResultBean {
    @NonNull
    public String path;
}
