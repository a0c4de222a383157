/*
 * A test recorder that implements many of the program's callback interfaces, so one object can
 * receive any API's answer. Success callbacks set ok to true, storing their argument in value or
 * merchants where one is given. onFailure and onError store code and msg and set ok to false. ok
 * is volatile so that await's polling sees a write made on another thread.
 */
package com.tuya.smart.cloud;

import static org.junit.Assert.assertTrue;

import com.tuya.sdk.home.ResultHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.callback.ITuyaUserLoginOriginalCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultOriginalCallback;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/** Records the answer of one of the program's callbacks; await() idles the main looper until it came. */
public class Rec<T> implements IResultCallback, ITuyaResultCallback<T>, ITuyaDataCallback<T>, ResultHandler<T>,
        Business.ResultListener<T>, ITuyaGetHomeListCallback, ITuyaHomeResultCallback, ITuyaRoomResultCallback,
        ITuyaUserResultOriginalCallback<T>, ITuyaUserLoginOriginalCallback<T> {
    /** True after a success, false after an error, null until answered. */
    public volatile Boolean ok;
    public T value;
    public String code, msg;
    public List<TuyaMerchantBean> merchants;

    @SuppressWarnings("unchecked")
    private void answer(Object t) {
        value = (T) t;
        ok = true;
    }

    public void onSuccess() {
        ok = true;
    }

    public void onSuccess(T t) {
        answer(t);
    }

    public void onSuccess(T t, String original) {
        answer(t);
    }

    public void onSuccess(List<HomeBean> homes) {
        answer(homes);
    }

    public void onSuccess(HomeBean home) {
        answer(home);
    }

    public void onSuccess(RoomBean room) {
        answer(room);
    }

    public void onSuccess(BusinessResponse r, T t, String api) {
        answer(t);
    }

    public void onFailure(BusinessResponse r, T t, String api) {
        // Passes only the response's code and message on. The data argument is dropped.
        onError(r.getErrorCode(), r.getErrorMsg());
    }

    /**
     * The merchant list is stored in merchants, not in value.
     */
    public void onPreLogin(List<TuyaMerchantBean> list, String original) {
        merchants = list;
        ok = true;
    }

    public void onError(String c, String m) {
        code = c;
        msg = m;
        ok = false;
    }

    public Rec<T> await() throws InterruptedException {
        TestCloud.waitFor(() -> ok != null);
        return this;
    }

    /** Awaits a success and gives its value. */
    public T ok() throws InterruptedException {
        await();
        // Fails with the recorded code and message unless the answer was a success and no error
        // code is set.
        assertTrue(code + " " + msg, ok && code == null);
        return value;
    }
}
