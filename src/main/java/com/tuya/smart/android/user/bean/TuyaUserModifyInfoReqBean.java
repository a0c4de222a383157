/*
 * Carries one new nickname; it is null until set and stored unchecked.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserModifyInfoReqBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
