package com.tuya.smart.lighting.homepage.base.module;

import android.content.Context;
import android.os.Message;

import com.tuya.sdk.home.HomeKitModel;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.uispecs.component.ProgressUtils;

/**
 * Base of the home screen's data modules: loads the current project (ProjectManager) through the
 * home SDK's per-project model and reports to the page's handler: MSG_PROJECT_INFO_SUCCESS with
 * the HomeBean, or MSG_PROJECT_INFO_FAILURE with the error code, arg1 the PageType's ordinal.
 */
public class LightingDataModule extends BaseModel {
    public static final int MSG_PROJECT_INFO_SUCCESS = 0x5101;
    public static final int MSG_PROJECT_INFO_FAILURE = 0x5102;

    protected final PageType mPageType;
    private HomeKitModel mProjectModel;

    public LightingDataModule(Context context, SafeHandler handler, PageType pageType) {
        super(context, handler);
        mPageType = pageType;
    }

    protected void requestCurrentProjectInfo(final boolean showLoading) {
        long projectId = ProjectManager.getInstance().getCurrentProjectId();
        if (mProjectModel == null || mProjectModel.homeId != projectId) {
            if (mProjectModel != null) {
                mProjectModel.onDestroy();
            }
            mProjectModel = new HomeKitModel(projectId);
        }
        if (showLoading) {
            ProgressUtils.showLoadingViewFullPage(mContext);
        }
        // the project detail load; its three leading arguments are unused
        mProjectModel.getHomeDetail(0L, "", 0, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                report(showLoading, MSG_PROJECT_INFO_SUCCESS, bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                report(showLoading, MSG_PROJECT_INFO_FAILURE, errorCode);
            }
        });
    }

    private void report(boolean showLoading, int what, Object obj) {
        if (showLoading) {
            ProgressUtils.hideLoadingViewFullPage();
        }
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, mPageType.ordinal(), 0, obj));
        }
    }

    @Override
    public void onDestroy() {
        if (mProjectModel != null) {
            mProjectModel.onDestroy();
        }
    }
}
