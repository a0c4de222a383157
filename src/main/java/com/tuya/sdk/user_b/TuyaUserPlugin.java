package com.tuya.sdk.user_b;

import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.sdk.api.ITuyaUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user plugin: the user store and the listeners told when the account is cancelled.
 */
public class TuyaUserPlugin implements ITuyaUserPlugin {
    private final List<ICancelAccountListener> cancelAccountListeners = new CopyOnWriteArrayList<>();

    @Override
    public ITuyaUser getUserInstance() {
        return UserStore.getInstance();
    }

    @Override
    public List<ICancelAccountListener> getCancelAccountListeners() {
        return cancelAccountListeners;
    }
}
