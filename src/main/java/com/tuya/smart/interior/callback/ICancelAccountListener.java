/*
 * Told after an account cancellation succeeds; add it to ITuyaUserPlugin's listener list.
 */
package com.tuya.smart.interior.callback;

public interface ICancelAccountListener {
    void onCancelAccountSuccess();
}
