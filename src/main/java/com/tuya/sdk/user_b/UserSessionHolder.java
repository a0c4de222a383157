package com.tuya.sdk.user_b;

/**
 * The session's user under its other name: the same store as UserStore.
 */
final class UserSessionHolder {
    private UserSessionHolder() {
    }

    static UserStore getInstance() {
        return UserStore.getInstance();
    }
}
