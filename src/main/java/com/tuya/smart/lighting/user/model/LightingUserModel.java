/*
 * Turns each Business.ResultListener result into an ITuyaResultCallback call, passing failures on
 * as the response's error code and message. Every callback may be null. Some successful calls also
 * update shared state: permissions update the permissions plugin's cache and account flag, while
 * profile and company-name calls update the stored user through the user plugin and save it.
 */
package com.tuya.smart.lighting.user.model;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.bean.KeyBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.lighting.sdk.bean.UserPermissionBean;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.user.business.LightingUserBusiness;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LightingUserModel extends BaseModel {

    private final LightingUserBusiness mUserBusiness = new LightingUserBusiness();
    /**
     * Looked up once at construction and may be null; every method that uses it checks for null
     * first.
     */
    private final ITuyaUserPlugin mUserPlugin;

    public LightingUserModel(Context context) {
        super(context);
        mUserPlugin = PluginManager.service(ITuyaUserPlugin.class);
    }

    @Override
    public void onDestroy() {
        mUserBusiness.onDestroy();
    }

    /**
     * The permissions plugin is looked up once per call, before the request, and captured by the
     * listener.
     */
    public void getUserPermissions(final ITuyaResultCallback<UserPermissionData> callback) {
        ILightingPermissionsPlugin permissionsPlugin = PluginManager.service(ILightingPermissionsPlugin.class);
        mUserBusiness.getUserPermissions(new Business.ResultListener<UserPermissionData>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserPermissionData datas, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                // The cache is marked as failed after the callback has been told.
                if (permissionsPlugin != null) {
                    permissionsPlugin.getUserPermissions().setCacheError();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserPermissionData datas, String apiName) {
                // Resource codes go into a set, so duplicates collapse. The cache is only replaced
                // when the resource list is non-empty, so an empty or null list leaves the old
                // codes in place. The main-account flag is set for any non-null data, and the
                // callback receives the data even when it is null.
                if (datas != null) {
                    if (datas.getResources() != null && !datas.getResources().isEmpty()) {
                        HashSet<String> codes = new HashSet<>();
                        for (UserPermissionBean bean : datas.getResources()) {
                            codes.add(bean.getResourceCode());
                        }
                        if (permissionsPlugin != null) {
                            permissionsPlugin.getUserPermissions().setCache(codes);
                        }
                    }
                    if (permissionsPlugin != null) {
                        permissionsPlugin.getUserPermissions().setUserAccount(datas.isMainAccount());
                    }
                }
                if (callback != null) {
                    callback.onSuccess(datas);
                }
            }
        });
    }

    public void getKeyFromPassword(final String pwd, final ITuyaResultCallback<String> callback) {
        // The server only ever receives the Base64 MD5 of the password, and the callback receives
        // just the key string from the response.
        String md5Password = MD5Util.md5AsBase64(pwd);
        mUserBusiness.getKeyFromPassword(md5Password, new Business.ResultListener<KeyBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, KeyBean datas, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, KeyBean datas, String apiName) {
                if (callback != null) {
                    callback.onSuccess(datas.getKey());
                }
            }
        });
    }

    public void updateCompanyName(final String company, final ITuyaResultCallback<Boolean> callback) {
        mUserBusiness.updateCompanyName(company, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean datas, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean datas, String apiName) {
                // The stored user is only changed when a callback is present and the server
                // returned true. companyName is then written into the extras, which are created if
                // absent, and the user is saved.
                if (callback != null) {
                    callback.onSuccess(datas);
                    if (datas && mUserPlugin != null) {
                        User user = mUserPlugin.getUserInstance().getUser();
                        if (user != null) {
                            if (user.getExtras() == null) {
                                user.setExtras(new HashMap<>());
                            }
                            user.getExtras().put("companyName", company);
                            mUserPlugin.getUserInstance().saveUser(user);
                        }
                    }
                }
            }
        });
    }

    public void validateDevicePermission(long gid, final ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        mUserBusiness.validateDevicePermission(gid, new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ValidateAlertInfoBean datas, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ValidateAlertInfoBean datas, String apiName) {
                if (callback != null) {
                    callback.onSuccess(datas);
                }
            }
        });
    }

    public void validateProjectPermission(final ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        mUserBusiness.validateProjectPermission(new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ValidateAlertInfoBean datas, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ValidateAlertInfoBean datas, String apiName) {
                if (callback != null) {
                    callback.onSuccess(datas);
                }
            }
        });
    }

    public void getUserInfo(final ITuyaResultCallback<LightingUserDetailBean> callback) {
        mUserBusiness.getUserInfo(new Business.ResultListener<LightingUserDetailBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, LightingUserDetailBean datas, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, LightingUserDetailBean datas, String apiName) {
                // The stored user is updated before the callback runs, so callers reading the
                // stored user there see the new profile.
                saveUser(datas);
                if (callback != null) {
                    callback.onSuccess(datas);
                }
            }
        });
    }

    /**
     * Copies the profile fields into the stored user. Does nothing when no user is stored or no
     * user plugin is registered.
     */
    private void saveUser(LightingUserDetailBean datas) {
        User user = mUserPlugin == null ? null : mUserPlugin.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        user.setEmail(datas.email);
        user.setUsername(datas.username);
        user.setMobile(datas.mobile);
        user.setNickName(datas.nickname);
        // An existing extras map is reused, so keys other than the four written below keep their
        // values. Note that hasComboEntry is stored under "canShowComboItem".
        Map<String, Object> extras = user.getExtras();
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put("companyName", datas.companyName);
        extras.put("roleName", datas.roleName);
        extras.put("canEditCompanyName", datas.canEditCompanyName);
        extras.put("canShowComboItem", datas.hasComboEntry);
        user.setExtras(extras);
        user.setHeadPic(datas.headPic);
        mUserPlugin.getUserInstance().saveUser(user);
    }

    /**
     * Passes the server's Boolean through a raw callback unchanged, without touching any stored
     * state.
     */
    public void withdrawAccount(String key, ITuyaResultCallback listener) {
        mUserBusiness.withdrawAccount(key, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean datas, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean datas, String apiName) {
                if (listener != null) {
                    listener.onSuccess(datas);
                }
            }
        });
    }

}
