package com.calverex.smart.privacy.auth.api;

/**
 * 授权状态更新回调
 *
 */
public interface IAuthorizationStatusUpdateListener {
}
