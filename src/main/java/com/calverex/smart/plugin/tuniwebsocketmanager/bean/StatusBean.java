/*
 * Holds one public boxed integer status that any caller can set.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager.bean;

import androidx.annotation.NonNull;

public class StatusBean {
    @NonNull
    public Integer status;
}
