/*
 * Runs account operations (registration, verification codes, login by password or code, merchant
 * lookup, password recovery and change, account cancellation, profile refresh and nickname
 * change). Each one becomes an AccountBusiness request whose ResultListener outcome is mapped onto
 * the caller's callback. Password-bearing calls first fetch a TokenBean, hash the password to
 * Base64 MD5 and RSA-encrypt it with the token's modulus and exponent, so they make two server
 * calls in a fixed order: token, then the real request. Successful logins convert the response
 * with UserConverter and keep the User through saveLoginUser. Every public method that takes a
 * callback checks it for null before calling it.
 */
package com.tuya.sdk.user_b;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginOrRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserModifyInfoReqBean;
import com.tuya.smart.android.user.bean.TuyaUserModifyPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginOriginalCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultOriginalCallback;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号域
 *
 */
public class UserAccountService extends UserServiceBase {
    public static final String USERNAME_ERROR = "WHAT_USERNAME_ERROR";
    public static final String PASSWORD_ERROR = "WHAT_PASSWORD_ERROR";

    /**
     * Each service builds its own AccountBusiness here; every request method below goes through
     * it, and onDestroy releases it, so no request should be made after onDestroy.
     */
    public UserAccountService(Context context, SafeHandler handler) {
        super(context, handler);
        accountBusiness = new AccountBusiness();
    }


    @Override
    public void onDestroy() {
        // Only the AccountBusiness is released; caller callbacks held by pending listeners are not
        // touched here.
        accountBusiness.onDestroy();
    }


    /**
     * Reloads the profile from the server and merges it into the user already held by
     * UserSessionHolder. The caller gets onSuccess even when the merge yields null and nothing is
     * saved.
     */
    public void refreshUserInfo(final IResultCallback resultCallback) {
        accountBusiness.getUserInfo(new Business.ResultListener<UserToBRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                // The two-argument convert takes the current session user as its base, unlike the
                // logins, which build a User from the response alone.
                User user = UserConverter.convert(UserSessionHolder.getInstance().getUser(), data);
                if (user != null) {
                    UserSessionHolder.getInstance().saveUser(user);
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    public void cancelAccount(final IResultCallback resultCallback) {
        accountBusiness.cancelAccount(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                // The local user is removed before any listener or the caller hears of success, so
                // they all see the account as already gone.
                UserStore.getInstance().removeUser();
                // The plugin may return null instead of an empty list; each listener is then
                // called in list order.
                List<ICancelAccountListener> cancelAccountListeners = PluginManager.service(ITuyaUserPlugin.class).getCancelAccountListeners();
                if (cancelAccountListeners != null) {
                    for (ICancelAccountListener cancelAccountListener : cancelAccountListeners) {
                        cancelAccountListener.onCancelAccountSuccess();
                    }
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }


    /**
     * Registers after encrypting the password. A failed token fetch or encryption reaches the
     * caller through onError and no register request is sent.
     */
    public void register(final TuyaUserRegisterReqBean request, final ITuyaUserResultOriginalCallback<TuyaUserSimpleBean> callback) {
        final String password = request.getPassword();
        encryptPasswordRsa(password, new ITuyaUserResultCallback<String>() {
            @Override
            public void onSuccess(String pwd) {
                // The caller's bean holds the ciphertext only while accountBusiness.register is
                // being called.
                request.setPassword(pwd);
                accountBusiness.register(request, new Business.ResultListener<TuyaUserSimpleBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, TuyaUserSimpleBean data, String apiName) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, TuyaUserSimpleBean data, String apiName) {
                        if (callback != null) {
                            // The caller receives both the parsed bean and the response's raw
                            // result.
                            callback.onSuccess(data, bizResponse.getResult());
                        }
                    }
                });
                // Puts the plain password back into the caller's bean, so reusing the bean later
                // starts from plain text and is encrypted once again rather than twice.
                request.setPassword(password);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * Server-side failure goes to onError. A response that succeeds with data false is also turned
     * into onError, using that response's own code and message.
     */
    public void sendVerifyCode(TuyaUserSendCodeReqBean request, final IResultCallback resultCallback) {
        accountBusiness.sendVerifyCode(request, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                if (resultCallback != null) {
                    if (data) {
                        resultCallback.onSuccess();
                    } else {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Password login: encrypts the password, then logs in. An empty sid in the converted user
     * means the login is not finished; the caller then gets onPreLogin with the response's
     * merchant list, and nothing is saved.
     */
    public void loginWithPassword(final TuyaUserLoginWithPwdReqBean request, final ITuyaUserLoginOriginalCallback<User> callback) {
        final String password = request.getPassword();
        encryptPasswordRsa(password, new ITuyaUserResultCallback<String>() {
            @Override
            public void onSuccess(String pwd) {
                // Same temporary swap as in register: ciphertext goes out, and the plain password
                // is restored once the call is issued.
                request.setPassword(pwd);
                accountBusiness.loginWithPassword(request, new Business.ResultListener<UserToBRespBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                        User user = UserConverter.convert(data);
                        // A non-empty sid is a complete session: it is saved before the caller is
                        // told, so the callback can rely on the stored user. For example, sid ""
                        // takes the onPreLogin branch, while sid "x1" saves and calls onSuccess.
                        if (!TextUtils.isEmpty(user.getSid())) {
                            saveLoginUser(user);

                            if (callback != null) {
                                callback.onSuccess(user, bizResponse.getResult());
                            }
                        } else {
                            if (callback != null) {
                                List<TuyaMerchantBean> merchantBeanList = data.getMerchantInfos();
                                callback.onPreLogin(merchantBeanList, bizResponse.getResult());
                            }
                        }
                    }
                });
                // The request is already sent: the caller's bean keeps its plain password, so
                // a retry with it is encrypted once.
                request.setPassword(password);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    // Fetches the server's RSA public key, then encrypts the Base64 MD5 of the password with it
    private void encryptPasswordRsa(final String password, final ITuyaUserResultCallback<String> callback) {
        // A fresh token is requested on every call, so each password is encrypted with the key the
        // server has just handed out.
        accountBusiness.getToken(new Business.ResultListener<TokenBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean data, String apiName) {
                // The password is hashed first; the MD5 as Base64, not the plain text, is what
                // gets encrypted.
                String md5pw = MD5Util.md5AsBase64(password);

                // The key text is the modulus and exponent joined by a newline, e.g. modulus "abc"
                // and exponent "def" give "abc\ndef".
                String publicKey = data.getModulus() + "\n" + data.getExponent();
                // encrypt is given no key, so it relies on this call having just set up the
                // token's key; keep the two calls together and in this order.
                RSAUtil.generateRSAPublicKey(publicKey);
                try {
                    // Exceptions from encrypt become onError with code ENCRYPT_ERROR and the
                    // exception's message.
                    callback.onSuccess(RSAUtil.encrypt(md5pw));
                } catch (Exception e) {
                    callback.onError("ENCRYPT_ERROR", e.getMessage());
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean data, String apiName) {
                // A failed token request ends the chain; the caller gets the token response's
                // error and the real request is never made.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }


    /**
     * Code login sends the request unchanged (no token or encryption) but splits the result on the
     * sid exactly as loginWithPassword does.
     */
    public void loginWithCode(TuyaUserLoginWithCodeReqBean request, final ITuyaUserLoginOriginalCallback<User> callback) {
        accountBusiness.loginWithCode(request, new Business.ResultListener<UserToBRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                User user = UserConverter.convert(data);

                if (!TextUtils.isEmpty(user.getSid())) {
                    saveLoginUser(user);
                    if (callback != null) {
                        callback.onSuccess(user, bizResponse.getResult());
                    }

                } else {
                    if (callback != null) {
                        List<TuyaMerchantBean> merchantBeanList = data.getMerchantInfos();
                        callback.onPreLogin(merchantBeanList, bizResponse.getResult());
                    }
                }
            }
        });
    }


    /**
     * Passes the server's merchant list to the caller unchanged, together with the raw result;
     * nothing is stored.
     */
    public void queryMerchantsWithCode(TuyaUserQueryMerchantWithCodeReqBean request, final ITuyaUserResultOriginalCallback<List<TuyaMerchantBean>> callback) {
        accountBusiness.queryMerchantsWithCode(request, new Business.ResultListener<ArrayList<TuyaMerchantBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TuyaMerchantBean> data, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TuyaMerchantBean> data, String apiName) {
                if (callback != null) {
                    callback.onSuccess(data, bizResponse.getResult());
                }
            }
        });
    }


    /**
     * Only the new password is encrypted; the rest of the request is sent as given. A data false
     * response is reported through onError.
     */
    public void findPassword(TuyaUserFindPwdReqBean request, final IResultCallback resultCallback) {
        final String newPassword = request.getNewPassword();
        encryptPasswordRsa(newPassword, new ITuyaUserResultCallback<String>() {
            @Override
            public void onSuccess(String pwd) {
                // The bean holds the encrypted new password only while
                // accountBusiness.findPassword is called.
                request.setNewPassword(pwd);
                accountBusiness.findPassword(request, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                        if (resultCallback != null) {
                            if (data) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }

                        }
                    }
                });
                // Restores the plain new password so the caller's bean is left as it was passed
                // in.
                request.setNewPassword(newPassword);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * Changes the password with one token request serving both passwords, where encryptPasswordRsa
     * would make a separate request per password. A token failure is reported and nothing else is
     * sent.
     */
    public void modifyPassword(final TuyaUserModifyPwdReqBean request, final IResultCallback resultCallback) {
        accountBusiness.getToken(new Business.ResultListener<TokenBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean data, String apiName) {
                try {
                    // Both passwords are encrypted with the same modulus and exponent. The try
                    // covers both encryptions and the modify call, so an exception in either
                    // encryption stops before any modify request and is reported as ENCRYPT_ERROR.
                    String oldPwd = encryptPassword(UserAccountService.this, request.getOldPassword(), data.getModulus(), data.getExponent());
                    String newPwd = encryptPassword(UserAccountService.this, request.getNewPassword(), data.getModulus(), data.getExponent());
                    accountBusiness.modifyPassword(oldPwd, newPwd, new Business.ResultListener<Boolean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                            if (resultCallback != null) {
                                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                            if (resultCallback != null) {
                                // As in the other Boolean requests, success with data false is
                                // reported through onError with the response's code and message.
                                if (data) {
                                    resultCallback.onSuccess();
                                } else {
                                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    if (resultCallback != null) {
                        resultCallback.onError("ENCRYPT_ERROR", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean data, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Static entry point for encrypting with an already known key; it needs an instance only to
     * reach the private helper and throws whatever encryption throws.
     */
    public static String encryptPassword(UserAccountService service, String rawPassword, String modulus, String exponent) throws Exception {
        return service.encryptPasswordWithKey(rawPassword, modulus, exponent);
    }

    /**
     * Same steps as encryptPasswordRsa without the token request: Base64 MD5 of the password, key
     * text built as modulus, newline, exponent, then RSA encryption. Because encrypt uses the key
     * set up by the call before it, the key setup and encrypt must stay adjacent.
     */
    private String encryptPasswordWithKey(String password, String modulus, String exponent) throws Exception {
        String md5pw = MD5Util.md5AsBase64(password);
        String publicKey = modulus + "\n" + exponent;
        RSAUtil.generateRSAPublicKey(publicKey);
        return RSAUtil.encrypt(md5pw);
    }

    /**
     * Unlike the other logins, there is no sid check and no pre-login branch: any successful
     * response is converted, saved as the logged-in user and passed to the caller.
     */
    public void loginOrRegister(final TuyaUserLoginOrRegisterReqBean request, final ITuyaUserResultOriginalCallback<User> callback) {
        accountBusiness.loginOrRegister(request, new Business.ResultListener<UserToBRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserToBRespBean data, String apiName) {
                User user = UserConverter.convert(data);
                saveLoginUser(user);
                if (callback != null) {
                    callback.onSuccess(user, bizResponse.getResult());
                }

            }
        });
    }

    /**
     * Checks a verification code without changing any local state; data false becomes onError with
     * the response's code and message.
     */
    public void checkValidateCode(TuyaUserCheckValidateCodeReqBean request, final IResultCallback resultCallback) {
        accountBusiness.checkValidateCode(request, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                if (resultCallback != null) {
                    if (data) {
                        resultCallback.onSuccess();
                    } else {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends a profile update carrying only the nickname, then mirrors the change into the user
     * held by UserStore.
     */
    public void updateNickname(String nickName, final IResultCallback resultCallback) {
        TuyaUserModifyInfoReqBean modifyInfoRequest = new TuyaUserModifyInfoReqBean();
        modifyInfoRequest.setNickname(nickName);

        accountBusiness.updateUserInfo(modifyInfoRequest, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                // The local copy is touched only when the server confirms with data true. An empty
                // nickname leaves the stored name as it was, but the user is still saved again;
                // the caller is told only after that save.
                if(data){
                 User user = UserStore.getInstance().getUser();
                 String nickname = modifyInfoRequest.getNickname();
                 if(user != null && !TextUtils.isEmpty(nickname)){
                     user.setNickName(nickname);
                 }
                 UserStore.getInstance().saveUser(user);
                }
                if (resultCallback != null) {
                    if (data) {
                        resultCallback.onSuccess();
                    } else {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
            }
        });
    }

}
