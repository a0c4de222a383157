/*
 * Reply bean filled from the server's login and user-info JSON. UserConverter copies each non-null
 * field except merchantInfos into a User, so a field missing from a reply leaves the user's
 * current value in place.
 */
package com.tuya.sdk.user.bean;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;

import java.util.List;

/**
 * Login / user-info reply. Without a sid the login is not done yet and merchantInfos lists the merchants to pick from.
 */
public class UserToBRespBean {
    /**
     * Session id. UserConverter.convert(User, bean) stores it only when it is present, so a
     * user-info reply without it keeps the existing session.
     */
    private String sid;
    private String uid;
    private String username;
    private String nickname;
    private String email;
    private String mobile;
    private String headPic;
    /**
     * Read by callers of the login methods and never copied into the User.
     */
    private List<TuyaMerchantBean> merchantInfos;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public List<TuyaMerchantBean> getMerchantInfos() {
        return merchantInfos;
    }

    public void setMerchantInfos(List<TuyaMerchantBean> merchantInfos) {
        this.merchantInfos = merchantInfos;
    }
}
