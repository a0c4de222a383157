package com.tuya.smart.android.user.callback;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;

import java.util.List;

/**
 * Login result; onPreLogin when the account belongs to several merchants and one must be chosen first.
 */
public interface ITuyaUserLoginOriginalCallback<T> {
    void onSuccess(T user, String originalResult);

    void onError(String code, String error);

    void onPreLogin(List<TuyaMerchantBean> merchantBeans, String originalResult);
}
