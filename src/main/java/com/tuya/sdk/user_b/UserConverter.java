package com.tuya.sdk.user_b;

import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.user.bean.User;

final class UserConverter {
    private UserConverter() {
    }

    /** A user from a login reply (sid empty when the login waits for a merchant). */
    static User convert(UserToBRespBean bean) {
        User user = new User();
        return bean == null ? user : convert(user, bean);
    }

    /** Puts a user-info reply into the current user; null when nobody is logged in. */
    static User convert(User current, UserToBRespBean bean) {
        if (current == null || bean == null) {
            return null;
        }
        if (bean.getSid() != null) {
            current.setSid(bean.getSid());
        }
        if (bean.getUid() != null) {
            current.setUid(bean.getUid());
        }
        if (bean.getUsername() != null) {
            current.setUsername(bean.getUsername());
        }
        if (bean.getNickname() != null) {
            current.setNickName(bean.getNickname());
        }
        if (bean.getEmail() != null) {
            current.setEmail(bean.getEmail());
        }
        if (bean.getMobile() != null) {
            current.setMobile(bean.getMobile());
        }
        if (bean.getHeadPic() != null) {
            current.setHeadPic(bean.getHeadPic());
        }
        return current;
    }
}
