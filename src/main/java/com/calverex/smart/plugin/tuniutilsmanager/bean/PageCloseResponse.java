/*
 * Data holder with one optional string field that may stay null.
 */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import androidx.annotation.Nullable;

public class PageCloseResponse {
    @Nullable
    public String from;
}
