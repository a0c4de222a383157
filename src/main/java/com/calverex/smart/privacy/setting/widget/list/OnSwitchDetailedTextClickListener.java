/*
 * Single-method listener that receives the SwitchPanelBean tied to a detailed-text click.
 */
package com.calverex.smart.privacy.setting.widget.list;

public interface OnSwitchDetailedTextClickListener {
    void onDetailedTextClick(SwitchPanelBean switchPanelBean);
}
