/*
 * Builds one ApiParams per account call through params(), all at version 1.0, and hands it to the
 * inherited Business async methods together with the class the reply should be parsed into. Calls
 * made before a login (token, register, codes, logins, merchant list, password reset) are marked
 * as not needing the session. Password change, user info and account cancel need it. Nothing here
 * stores the user.
 */
package com.tuya.sdk.user_b;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginOrRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserModifyInfoReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * The account requests; one API call per method. Requests before login go without the session.
 */
public class AccountBusiness extends Business {

    /**
     * Sends no post data; the reply is parsed into TokenBean.
     */
    public void getToken(ResultListener<TokenBean> listener) {
        asyncRequest(params("tuya.m.user.token.get", null, false), TokenBean.class, listener);
    }

    public void register(TuyaUserRegisterReqBean request, ResultListener<TuyaUserSimpleBean> listener) {
        asyncRequest(params("tuya.m.user.register", request, false), TuyaUserSimpleBean.class, listener);
    }

    public void sendVerifyCode(TuyaUserSendCodeReqBean request, ResultListener<Boolean> listener) {
        asyncRequest(params("tuya.m.user.code.send", request, false), Boolean.class, listener);
    }

    public void checkValidateCode(TuyaUserCheckValidateCodeReqBean request, ResultListener<Boolean> listener) {
        asyncRequest(params("tuya.m.user.code.check", request, false), Boolean.class, listener);
    }

    /**
     * The three login calls share UserToBRespBean as their reply type, so a reply without a sid is
     * parsed the same way as a finished login.
     */
    public void loginWithPassword(TuyaUserLoginWithPwdReqBean request, ResultListener<UserToBRespBean> listener) {
        asyncRequest(params("tuya.m.user.login.password", request, false), UserToBRespBean.class, listener);
    }

    public void loginWithCode(TuyaUserLoginWithCodeReqBean request, ResultListener<UserToBRespBean> listener) {
        asyncRequest(params("tuya.m.user.login.code", request, false), UserToBRespBean.class, listener);
    }

    public void loginOrRegister(TuyaUserLoginOrRegisterReqBean request, ResultListener<UserToBRespBean> listener) {
        asyncRequest(params("tuya.m.user.login.or.register", request, false), UserToBRespBean.class, listener);
    }

    /**
     * The reply is a JSON array, so asyncArrayList is used and the result is a list of
     * TuyaMerchantBean rather than a single bean.
     */
    public void queryMerchantsWithCode(TuyaUserQueryMerchantWithCodeReqBean request, ResultListener<ArrayList<TuyaMerchantBean>> listener) {
        asyncArrayList(params("tuya.m.user.merchant.list", request, false), TuyaMerchantBean.class, listener);
    }

    public void findPassword(TuyaUserFindPwdReqBean request, ResultListener<Boolean> listener) {
        asyncRequest(params("tuya.m.user.password.reset", request, false), Boolean.class, listener);
    }

    /**
     * The fields are put one by one instead of from a request bean. The passwords go as given,
     * with no encryption in this method.
     */
    public void modifyPassword(String oldPwd, String newPwd, ResultListener<Boolean> listener) {
        ApiParams apiParams = params("tuya.m.user.password.update", null, true);
        apiParams.putPostData("oldPassword", oldPwd);
        apiParams.putPostData("newPassword", newPwd);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void updateUserInfo(TuyaUserModifyInfoReqBean request, ResultListener<Boolean> listener) {
        asyncRequest(params("tuya.m.user.info.update", request, true), Boolean.class, listener);
    }

    public void getUserInfo(ResultListener<UserToBRespBean> listener) {
        asyncRequest(params("tuya.m.user.info.get", null, true), UserToBRespBean.class, listener);
    }

    public void cancelAccount(ResultListener<Boolean> listener) {
        asyncRequest(params("tuya.m.user.cancel", null, true), Boolean.class, listener);
    }

    /** The request bean's non-null fields become the post data. */
    private static ApiParams params(String apiName, Object request, boolean session) {
        // Every account API here is sent at version 1.0.
        ApiParams apiParams = new ApiParams(apiName, "1.0");
        apiParams.setSessionRequire(session);
        if (request != null) {
            // JSON.toJSON turns the bean into a JSONObject keyed by the bean's property names. A
            // request that does not serialize to an object would fail this cast with
            // ClassCastException.
            for (Map.Entry<String, Object> e : ((JSONObject) JSON.toJSON(request)).entrySet()) {
                apiParams.putPostData(e.getKey(), e.getValue());
            }
        }
        return apiParams;
    }
}
