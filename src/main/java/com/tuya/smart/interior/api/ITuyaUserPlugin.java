package com.tuya.smart.interior.api;

import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.sdk.api.ITuyaUser;

import java.util.List;

public interface ITuyaUserPlugin {
    ITuyaUser getUserInstance();

    /** The live list: add a listener to be told when the account is cancelled. */
    List<ICancelAccountListener> getCancelAccountListeners();
}
