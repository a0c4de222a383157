/*
 * View contract with one method, which receives a list of item beans to show.
 */
package com.calverex.smart.privacy.setting.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IPrivacyPolicySettingView {

    void showSettingItems(List<IUIItemBean> settingItemList) ;

}
