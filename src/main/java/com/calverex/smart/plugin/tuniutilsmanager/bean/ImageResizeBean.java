package com.calverex.smart.plugin.tuniutilsmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * maxFileSize is the only nullable field; the boxed width and height also start null until
 * assigned.
 */
public class ImageResizeBean {
    /** image path
     */
    @NonNull
    public String path;

    /** aspect fit width
     */
    @NonNull
    public Integer aspectFitWidth;
    /** aspect fit height
     */
    @NonNull
    public Integer aspectFitHeight;

    /** max file size
     */
    @Nullable
    public Integer maxFileSize;
}
