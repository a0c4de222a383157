/*
 * Builds the main screen and drives its startup chain. onCreate lays out two equal panes above the
 * monitor tab indicator, then asks the page module for the current project's details. If no
 * project is current, it first makes the user's first project current. The details arrive as a
 * Message through SafeHandler at onProjectMessage, which fetches permission codes and then calls
 * showProject to fill both panes. Each asynchronous step checks isDestroyed first, because replies
 * can come after the activity is gone.
 */
package com.tuya.smart.lighting.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.AreaCacheManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.lighting.module.LightingPageModule;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.tab.LightingMonitorServiceImpl;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.project.impl.LightingProjectManager;

import java.util.Collections;
import java.util.List;

/**
 * The launcher: loads the current project (the user's first one when none is set) and the user's
 * permission codes, then shows the device list of the project's top area above the monitor tab
 * (its fragment and its indicator).
 */
public class HomeActivity extends AppCompatActivity {
    private static final String TAG = "HomeActivity";

    private LightingPageModule pageModule;
    /**
     * One monitor service per activity; it supplies both the indicator view and the fragment for
     * the lower pane.
     */
    private final AbsLightingMonitorService monitor = new LightingMonitorServiceImpl();
    /**
     * Ids are made at construction so showProject can replace into the two FrameLayouts;
     * generateViewId values do not collide with resource ids.
     */
    private final int deviceListId = View.generateViewId();
    private final int monitorId = View.generateViewId();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 in both panes splits the space left after the indicator equally
        // between them.
        root.addView(container(deviceListId), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(container(monitorId), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        View indicator = monitor.getIndicatorView(this);
        indicator.setSelected(true);
        root.addView(indicator);
        setContentView(root);

        // Created before either request starts, so the reply has a handler to reach.
        pageModule = new LightingPageModule(this, new SafeHandler(this::onProjectMessage), PageType.HOMEPAGE);
        // A nonzero id means a project is already current, so the project list is skipped.
        if (ProjectManager.getInstance().getCurrentProjectId() != 0) {
            pageModule.requestHomepage();
            return;
        }
        LightingProjectManager.getInstance().getProjectList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // get(0) needs the emptiness check; an empty list leaves both panes empty, and a
                // reply after destruction is ignored.
                if (!homeBeans.isEmpty() && !isDestroyed()) {
                    ProjectManager.getInstance().setCurrentProjectId(homeBeans.get(0).getHomeId());
                    pageModule.requestHomepage();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // Only logs; nothing retries, so the panes stay empty.
                L.e(TAG, "project list: " + errorCode + " " + error);
            }
        });
    }

    private FrameLayout container(int id) {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(id);
        return frame;
    }

    private boolean onProjectMessage(Message msg) {
        if (isDestroyed()) {
            return true;
        }
        // Any other message code counts as a failure, and its obj is logged as the detail.
        if (msg.what != LightingDataModule.MSG_PROJECT_INFO_SUCCESS) {
            L.e(TAG, "project detail: " + msg.obj);
            return true;
        }
        final HomeBean project = (HomeBean) msg.obj;
        // The device list reads the user's permission codes when it is shown: they come first.
        PluginManager.service(ITuyaLightingUserPlugin.class).getUserInstance().fetchUserPermissions(new ITuyaResultCallback<UserPermissionData>() {
            @Override
            public void onSuccess(UserPermissionData result) {
                showProject(project);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failure also goes on to showProject, so the page still appears when
                // permissions cannot be fetched.
                showProject(project);
            }
        });
        return true;
    }

    private void showProject(HomeBean project) {
        // Checked again because the permission reply can come after destruction, when commitNow
        // would throw IllegalStateException.
        if (isDestroyed()) {
            return;
        }
        // Stays 0 when the cache returns null or no area has parent 0; the device list then opens
        // with area 0.
        long areaId = 0;
        List<SimpleAreaBean> areas = AreaCacheManager.getInstance().getProjectAllAreas(project.getHomeId());
        for (SimpleAreaBean area : areas == null ? Collections.<SimpleAreaBean>emptyList() : areas) {
            // The first match in list order wins: with parents [5, 0, 0], the second area's id is
            // used.
            if (area.getParentAreaId() == 0) {
                areaId = area.getAreaId();
                break;
            }
        }
        // Both panes are replaced in one transaction and committed at once, so a repeat call swaps
        // the fragments rather than stacking them.
        getSupportFragmentManager().beginTransaction()
                .replace(deviceListId, DeviceListFragment.newInstance(areaId, "", "", false, ""))
                .replace(monitorId, monitor.getFragment())
                .commitNow();
    }

    @Override
    protected void onDestroy() {
        pageModule.onDestroy();
        super.onDestroy();
    }
}
