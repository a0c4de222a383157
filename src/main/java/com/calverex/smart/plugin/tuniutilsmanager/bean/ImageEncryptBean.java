/*
 * Plain data holder pairing a URL with a key string and a boxed orientation value. All three
 * fields are public and unchecked.
 */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import androidx.annotation.NonNull;

public class ImageEncryptBean {

    @NonNull
    public String url;

    /**
     * encryption key
     */
    @NonNull
    public String encryptKey;

    /** orientation
     */
    @NonNull
    public Integer orientation;

}
