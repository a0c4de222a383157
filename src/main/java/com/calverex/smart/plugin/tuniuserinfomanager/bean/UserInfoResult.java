/*
 * Plain data holder of four public fields. The annotations mark them non-null, but nothing here
 * enforces that.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class UserInfoResult {
    @NonNull
    public String nickName;

    @NonNull
    public String avatarUrl;

    @NonNull
    public boolean isTemporaryUser;

    @NonNull
    public String phoneCode;
}
