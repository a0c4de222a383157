/*
 * Declares an asynchronous API for lighting scenes scoped to a group id: listing trigger and
 * executor sources, reading device, group and condition properties, and listing, reading, creating
 * and updating linkages and scheduled tasks. Each method returns nothing and delivers its result
 * through an ITuyaResultCallback typed to the bean it yields. Create and update calls take the
 * group id with a SceneBean and hand back a SceneBean.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaLightingSceneManager {

    // Trigger source
    void getTriggerList(long groupId, ITuyaResultCallback<ArrayList<EntityBean>> callback);

    //Actuator source
    void getExecutorList(long groupId, int type, String action, int pageSize, ITuyaResultCallback<SceneEntityBean> callback);

    //Device properties source
    void getDeviceActionProperties(String devId, ITuyaResultCallback<List<FunctionListBean>> callback);

    /**
     * Group counterpart of the device call, taking the same String id parameter, here named devId.
     */
    void getGroupActionProperties(String devId, ITuyaResultCallback<List<FunctionListBean>> callback);

    /**
     * Yields condition properties as TaskListBean entries rather than function lists.
     */
    void getConditionProperties(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    //Get all scenes under Group
    void getLinkageList(long groupId, ITuyaResultCallback<ArrayList<SceneBean>> callback);

    //Query linkage details
    void getLinkageDetail(String sceneId, ITuyaResultCallback<SceneBean> callback);


    //Get all scheduled tasks under Group
    void getScheduleList(long groupId, ITuyaResultCallback<ArrayList<SceneBean>> callback);

    //Query timing task details
    void getScheduleDetail(String sceneId, ITuyaResultCallback<SceneBean> callback);

    //Create a Linkage
    void createLinkage(long groupId, SceneBean scene, ITuyaResultCallback<SceneBean> callback);

    //Create a timing task
    void createSchedule(long groupId, SceneBean scene, ITuyaResultCallback<SceneBean> callback);

    //Modify Linkage
    void updateLinkage(long groupId, SceneBean linkage, ITuyaResultCallback<SceneBean> callback);

    //Modify timing task
    void updateSchedule(long groupId, SceneBean timing, ITuyaResultCallback<SceneBean> callback);

}
