package com.tuya.sdk.home;

import com.tuya.sdk.home.presenter.TuyaReleationListenerManager;

/**
 * Tells the registered home status listeners of changes made through the home models.
 */
public final class HomeChangeNotifier {
    private HomeChangeNotifier() {
    }

    public static void notifyHomeNameChanged(long homeId, String name) {
        TuyaReleationListenerManager.getInstance().dispatchHomeNameChanged(homeId, name);
    }

    public static void notifyHomeRemoved(long homeId) {
        TuyaReleationListenerManager.getInstance().dispatchHomeRemoved(homeId);
    }
}
