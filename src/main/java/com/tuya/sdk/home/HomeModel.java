/*
 * Creates projects, represented as HomeBean, through ProjectBusiness and lists them, turning each
 * Business.ResultListener outcome into the SDK's home callbacks. Every failure forwards the
 * BusinessResponse error code and message. On creation success the new home id is handed to
 * HomeCacheHelper, and two of the four createHome variants also store their locally built bean in
 * TuyaHomeCache. queryHomeList stores every returned home in the relation cache before reporting.
 */
package com.tuya.sdk.home;

import android.content.Context;

import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeModel extends BaseModel implements HomeApi{


    /**
     * Created in the constructor and released in onDestroy; every request in this model goes
     * through it.
     */
    public ProjectBusiness repository;

    public HomeModel(Context context, SafeHandler handler) {
        super(context, handler);
        repository = new  ProjectBusiness();
    }


    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> roomNameList, final ITuyaHomeResultCallback resultCallback) {
        final HomeBean home = new HomeBean();
        home.setName(name);
        home.setGeoName(geoName);
        home.setLat(lat);
        home.setLon(lon);
        // roomNameList must be non-null because it is iterated. Each room carries only its name,
        // and an empty list gives a home with no rooms.
        List<RoomBean> rooms = new CopyOnWriteArrayList<>();
        for (String roomName : roomNameList) {
            RoomBean room = new RoomBean();
            room.setName(roomName);
            rooms.add(room);
        }
        home.setRooms(rooms);
        // The rooms are sent both on the bean and as the raw name list.
        repository.addProject(home, roomNameList, new Business.ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                // Errors are taken from bizResponse, and apiName is ignored.
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                // Only the home id is cached here; this variant puts no HomeBean in TuyaHomeCache.
                HomeCacheHelper.cacheHomeId(businessData.getHomeId());
                if (resultCallback != null) {
                    resultCallback.onSuccess(businessData);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        repository.onDestroy();
    }

    @Override
    public void queryHomeList(final ITuyaGetHomeListCallback resultCallback) {
        repository.queryProjectList(new Business.ResultListener<ArrayList<HomeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<HomeBean> homeBeanList, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<HomeBean> homeBeanList, String apiName) {
                // Null entries are skipped for caching but are still passed to the callback in the
                // same list.
                for (HomeBean bean : homeBeanList) {
                    if (bean != null) {
                        TuyaHomeRelationCacheManager.getInstance().putHomeBean(bean);
                    }
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(homeBeanList);
                }
            }
        });
    }


    @Override
    public void createHome(String name, double lon, double lat, String geoName, String address, String leaderName, String leaderMobile, int projectType, SimpleAreaBean simpleAreaBean, ITuyaHomeResultCallback resultCallback) {

        final HomeBean home = new HomeBean();
        home.setName(name);
        home.setDetail(address);
        home.setGeoName(geoName);
        home.setLat(lat);
        home.setLon(lon);
        // Here the leader name and phone go to the repository as separate arguments instead of
        // being set on the bean, unlike the variant below.
        repository.addProjectWithLeader(home, projectType, leaderName, leaderMobile, simpleAreaBean,
                new Business.ResultListener<HomeBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                        HomeCacheHelper.cacheHomeId(businessData.getHomeId());
                        if (resultCallback != null) {
                            resultCallback.onSuccess(businessData);
                        }
                    }
                });
    }

    @Override
    public void createHome(String name, String address, String leaderName, String leaderMobile, int projectType, ITuyaHomeResultCallback resultCallback) {
        final HomeBean home = new HomeBean();
        home.setName(name);
        home.setDetail(address);
        home.setLeaderName(leaderName);
        home.setLeaderMobile(leaderMobile);
        repository.addProjectWithSource(home, projectType, new Business.ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                // The locally built bean gets the server's id before caching, so the cache key and
                // the bean's id match. The cached bean holds only the fields set above, while the
                // caller receives the server's businessData.
                home.setHomeId(businessData.getHomeId());
                TuyaHomeCache.getInstance().putHome(businessData.getHomeId(), home);
                HomeCacheHelper.cacheHomeId(businessData.getHomeId());
                if (resultCallback != null) {
                    resultCallback.onSuccess(businessData);
                }
            }
        });

    }

    @Override
    public void createHome(int projectType,String projectName, String leaderName, String leaderMobile, String detailAddress,int wiseBizId,
                           String cityNo,ITuyaHomeResultCallback resultCallback) {
        final HomeBean home = new HomeBean();
        home.setName(projectName);
        // In this variant the project type and city number travel on the bean itself, and
        // addProjectWithType takes no separate type argument.
        home.setProjectType(projectType);
        home.setRegionLocationId(cityNo);
        home.setDetail(detailAddress);
        home.setLeaderName(leaderName);
        home.setLeaderMobile(leaderMobile);
        repository.addProjectWithType(home, new Business.ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeBean businessData, String apiName) {
                // Same caching order as the address-and-leader variant: the id is set on the local
                // bean, which is then cached under it before the home id is recorded.
                home.setHomeId(businessData.getHomeId());
                TuyaHomeCache.getInstance().putHome(businessData.getHomeId(), home);
                HomeCacheHelper.cacheHomeId(businessData.getHomeId());
                if (resultCallback != null) {
                    resultCallback.onSuccess(businessData);
                }
            }
        });
    }
}
