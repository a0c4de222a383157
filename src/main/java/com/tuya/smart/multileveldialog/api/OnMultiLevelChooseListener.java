/*
 * Callbacks of the area choose dialog: the picked area, or cancellation.
 */
package com.tuya.smart.multileveldialog.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

public interface OnMultiLevelChooseListener {
    void onVerify(SimpleAreaBean areaBean);

    void onCancel();
}
