/*
 * Answer of ILightingCombo.getComboList; combos is null until set, each entry one plan as
 * ComboInfoBean holds it.
 */
package com.tuya.smart.lighting.sdk.bean.account;

import java.util.List;

/**
 * The service plans on offer.
 */
public class ComboListBean {
    private List<ComboInfoBean> combos;

    public List<ComboInfoBean> getCombos() {
        return combos;
    }

    public void setCombos(List<ComboInfoBean> combos) {
        this.combos = combos;
    }
}
