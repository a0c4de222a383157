package com.tuya.sdk.user_b;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.bean.User;

/**
 * Base of the account services: the requests they send and where a logged-in user goes.
 */
public abstract class UserServiceBase {
    protected AccountBusiness accountBusiness;

    public UserServiceBase(Context context, SafeHandler handler) {
    }

    protected void saveLoginUser(User user) {
        UserStore.getInstance().saveUser(user);
    }

    public void onDestroy() {
    }
}
