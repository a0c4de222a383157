/*
 * Declares the home manager contract. Four createHome overloads differ in which project details
 * the caller supplies: coordinates and room names; contact details, type and area; address and
 * contact only; or business id and city. There is also a home list query, and onDestroy releases
 * the manager. Results come back only through the given callbacks.
 */
package com.tuya.sdk.home;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

/**
 * The home manager: lists the user's homes (projects) and creates new ones.
 */
public interface HomeApi {
    void createHome(String name, double lon, double lat, String geoName, List<String> roomNameList, ITuyaHomeResultCallback callback);

    void createHome(String name, double lon, double lat, String geoName, String address, String leaderName, String leaderMobile, int projectType, SimpleAreaBean simpleAreaBean, ITuyaHomeResultCallback callback);

    void createHome(String name, String address, String leaderName, String leaderMobile, int projectType, ITuyaHomeResultCallback callback);

    void createHome(int projectType, String projectName, String leaderName, String leaderMobile, String detailAddress, int wiseBizId, String cityNo, ITuyaHomeResultCallback callback);

    void queryHomeList(ITuyaGetHomeListCallback callback);

    void onDestroy();
}
