package com.tuya.smart.sdk.api;

import com.tuya.smart.android.user.bean.User;

/**
 * The logged-in user as stored on the device.
 */
public interface ITuyaUser {
    User getUser();

    void saveUser(User user);
}
