/*
 * Keeps the membership maps of the loaded homes under one lock: every public method is
 * synchronized on the single instance. The maps hold ids, except the room lists and the group
 * beans placed in rooms. getHomeBean and getGroupList turn ids back into beans by asking the
 * device and group plugins from PluginManager, and skip ids those caches do not know. Room
 * placement is exclusive: adding a device or group to a room first takes it out of every other
 * room, and replaceDevGroupToRoom resets one room to a reply list.
 */
package com.tuya.sdk.home.cache;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What belongs to what in the loaded homes: the devices, groups, meshes, areas and rooms of each home,
 * the devices and groups of each area, mesh and room. The home beans themselves live in TuyaHomeCache;
 * devices and groups are looked up in the device and group plugins' caches.
 */
public final class TuyaHomeRelationCacheManager implements IHomeCacheManager {

    /**
     * Kind of an entry of a room reply, with the cloud's type code.
     */
    public enum HomeDataType {
        /**
         * These codes are compared with DeviceAndGroupInRoomBean.getType() in
         * replaceDevGroupToRoom, and entries with any other code are ignored there.
         */
        DEVICE(1),
        GROUP(2);

        private final int type;

        HomeDataType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private static final TuyaHomeRelationCacheManager INSTANCE = new TuyaHomeRelationCacheManager();

    /**
     * Home id to device ids, filled by addDevToHome and read by getHomeBean and getHomeIdByDevId.
     * The sets come from set(), so the ids keep the order in which they were first added.
     */
    private final Map<Long, Set<String>> homeDevs = new HashMap<>();
    private final Map<Long, Set<Long>> homeGroups = new HashMap<>();
    private final Map<Long, Set<String>> homeMeshes = new HashMap<>();
    private final Map<Long, Set<Long>> homeAreas = new HashMap<>();
    private final Map<Long, Set<Long>> areaChildren = new HashMap<>();
    private final Map<Long, Set<String>> areaDevs = new HashMap<>();
    private final Map<Long, Set<Long>> areaGroups = new HashMap<>();
    private final Map<String, Set<String>> meshDevs = new HashMap<>();
    private final Map<String, Set<Long>> meshGroups = new HashMap<>();
    /**
     * Home id to its rooms. putHomeBean stores a copy of the list, but the RoomBean objects are
     * shared with the caller, so updateRoomOrder changes them in place.
     */
    private final Map<Long, List<RoomBean>> homeRooms = new HashMap<>();
    /**
     * Room id to device ids. addDevToRoom is the only writer that adds, and it keeps each device
     * in at most one of these sets.
     */
    private final Map<Long, Set<String>> roomDevs = new HashMap<>();
    private final Map<Long, Set<Long>> roomGroups = new HashMap<>();
    /**
     * Group id to the bean placed in a room by addGroupToRoom. removeGroup hands this bean back in
     * preference to the group cache's copy.
     */
    private final Map<Long, GroupBean> roomGroupBeans = new HashMap<>();

    private TuyaHomeRelationCacheManager() {
    }

    public static TuyaHomeRelationCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the set for the key, creating and storing an empty LinkedHashSet on first use, so
     * callers can add or remove without null checks. Even a remove made through it leaves an empty
     * set behind for that key.
     */
    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        Set<V> values = map.get(key);
        if (values == null) {
            values = new LinkedHashSet<>();
            map.put(key, values);
        }
        return values;
    }

    /**
     * The cached home with its rooms and the devices of the device cache that belong to it.
     */
    @Override
    public synchronized HomeBean getHomeBean(long homeId) {
        // The bean returned is the very object held in TuyaHomeCache, so the rooms and the device
        // list set below change the cached home too.
        HomeBean home = TuyaHomeCache.getInstance().getHome(homeId);
        if (home == null) {
            return null;
        }
        List<RoomBean> rooms = homeRooms.get(homeId);
        // When no rooms were ever recorded for the home, the bean keeps whatever room list it
        // already had.
        if (rooms != null) {
            home.setRooms(new ArrayList<>(rooms));
        }
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        Set<String> devIds = homeDevs.get(homeId);
        // If the device plugin is missing or the home has no recorded devices, the device list is
        // left untouched. Otherwise ids the device cache no longer knows are dropped; for example,
        // ids {a, b} with only a cached give a one-element list.
        if (devicePlugin != null && devIds != null) {
            List<DeviceBean> devices = new ArrayList<>();
            for (String devId : devIds) {
                DeviceBean device = devicePlugin.getTuyaSmartDeviceInstance().getDev(devId);
                if (device != null) {
                    devices.add(device);
                }
            }
            home.setDeviceList(devices);
        }
        return home;
    }

    /**
     * homeBean must not be null, because its id is read first. A null room list keeps the rooms
     * recorded earlier instead of clearing them.
     */
    @Override
    public synchronized void putHomeBean(HomeBean homeBean) {
        TuyaHomeCache.getInstance().putHome(homeBean.getHomeId(), homeBean);
        if (homeBean.getRooms() != null) {
            homeRooms.put(homeBean.getHomeId(), new ArrayList<>(homeBean.getRooms()));
        }
    }

    @Override
    public synchronized void addMeshToHome(long homeId, String meshId) {
        set(homeMeshes, homeId).add(meshId);
    }

    @Override
    public synchronized void addGroupToMesh(String meshId, long groupId) {
        set(meshGroups, meshId).add(groupId);
    }

    @Override
    public synchronized void addDevToHome(long homeId, String devId) {
        set(homeDevs, homeId).add(devId);
    }

    @Override
    public synchronized void addDevToArea(String devId, long areaId) {
        // Takes the device out of every area first, so a device sits in at most one area. Moving
        // it costs a pass over all areas.
        for (Set<String> devs : areaDevs.values()) {
            devs.remove(devId);
        }
        set(areaDevs, areaId).add(devId);
    }

    @Override
    public synchronized void addDevToMesh(String meshId, String devId) {
        set(meshDevs, meshId).add(devId);
    }

    /**
     * The groups of the home that the group cache knows.
     */
    @Override
    public synchronized List<GroupBean> getGroupList(long homeId) {
        List<GroupBean> groups = new ArrayList<>();
        Set<Long> ids = homeGroups.get(homeId);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (ids != null && groupPlugin != null) {
            for (Long id : ids) {
                GroupBean group = groupPlugin.getGroupCacheInstance().getGroupBean(id);
                if (group != null) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /**
     * Unlike devices, groups are not removed from other areas, so one group id can appear under
     * several areas.
     */
    public synchronized void addGroupToArea(long areaId, long groupId) {
        set(areaGroups, areaId).add(groupId);
    }

    public synchronized void addGroupToHome(long homeId, long groupId) {
        set(homeGroups, homeId).add(groupId);
    }

    public synchronized void addAreaBeanToHome(long homeId, long areaId) {
        set(homeAreas, homeId).add(areaId);
    }

    public synchronized void addAreaBeanToArea(long parentAreaId, long areaId) {
        set(areaChildren, parentAreaId).add(areaId);
    }

    /**
     * 0 when no loaded home holds the device.
     */
    public synchronized long getHomeIdByDevId(String devId) {
        for (Map.Entry<Long, Set<String>> entry : homeDevs.entrySet()) {
            if (entry.getValue().contains(devId)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    public synchronized void addRoomToHome(long homeId, RoomBean roomBean) {
        List<RoomBean> rooms = homeRooms.get(homeId);
        if (rooms == null) {
            rooms = new ArrayList<>();
            homeRooms.put(homeId, rooms);
        }
        // Takes out an entry equal to roomBean (by RoomBean.equals) before adding, so an equal
        // room is moved to the end of the list rather than added a second time.
        rooms.remove(roomBean);
        rooms.add(roomBean);
    }

    public synchronized void removeRoom(long roomId) {
        for (List<RoomBean> rooms : homeRooms.values()) {
            // room(roomId) builds a probe bean holding only the id, and List.remove drops the
            // first entry equal to it in each home's list.
            rooms.remove(room(roomId));
        }
        roomDevs.remove(roomId);
        // The group beans placed in the room are dropped with it, but their ids stay in homeGroups
        // and in any area or mesh set.
        Set<Long> groups = roomGroups.remove(roomId);
        if (groups != null) {
            for (Long groupId : groups) {
                roomGroupBeans.remove(groupId);
            }
        }
    }

    private RoomBean room(long roomId) {
        RoomBean key = new RoomBean();
        key.setRoomId(roomId);
        return key;
    }

    /**
     * Searches every home's room list and returns the stored bean, not the probe. Returns null
     * when no list holds an equal room.
     */
    private RoomBean findRoom(long roomId) {
        for (List<RoomBean> rooms : homeRooms.values()) {
            int i = rooms.indexOf(room(roomId));
            if (i >= 0) {
                return rooms.get(i);
            }
        }
        return null;
    }

    public synchronized void updateRoomOrder(RoomBean roomBean) {
        RoomBean cached = findRoom(roomBean.getRoomId());
        if (cached != null) {
            cached.setDisplayOrder(roomBean.getDisplayOrder());
        }
    }

    /**
     * Finds the room whose device set holds devId, then resolves it with findRoom. Also returns
     * null when the room id is recorded but no home lists that room.
     */
    public synchronized RoomBean getRoomBeanByDeviceId(String devId) {
        for (Map.Entry<Long, Set<String>> entry : roomDevs.entrySet()) {
            if (entry.getValue().contains(devId)) {
                return findRoom(entry.getKey());
            }
        }
        return null;
    }

    /**
     * Checks only the rooms listed for homeId, in list order; the overload below searches every
     * room.
     */
    public synchronized RoomBean getRoomBeanByGroup(long homeId, long groupId) {
        List<RoomBean> rooms = homeRooms.get(homeId);
        if (rooms != null) {
            for (RoomBean room : rooms) {
                Set<Long> groups = roomGroups.get(room.getRoomId());
                if (groups != null && groups.contains(groupId)) {
                    return room;
                }
            }
        }
        return null;
    }

    public synchronized RoomBean getRoomBeanByGroup(long groupId) {
        for (Map.Entry<Long, Set<Long>> entry : roomGroups.entrySet()) {
            if (entry.getValue().contains(groupId)) {
                return findRoom(entry.getKey());
            }
        }
        return null;
    }

    /**
     * Takes the group out of its room and returns it (from the group cache when the room did not hold
     * the bean; a bean with only the id when neither has it).
     */
    public synchronized GroupBean removeGroup(long groupId) {
        // Removes the group id from every room, while homeGroups, areaGroups and meshGroups keep
        // it.
        for (Set<Long> groups : roomGroups.values()) {
            groups.remove(groupId);
        }
        GroupBean group = roomGroupBeans.remove(groupId);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        // Fallback order: the bean placed in a room, then the group cache, then a new bean holding
        // only the id. So the result is never null.
        if (group == null && groupPlugin != null) {
            group = groupPlugin.getGroupCacheInstance().getGroupBean(groupId);
        }
        if (group == null) {
            group = new GroupBean();
            group.setId(groupId);
        }
        return group;
    }

    public synchronized void addGroupToRoom(long roomId, GroupBean groupBean) {
        // Clearing the group from all rooms first keeps it in at most one room and drops the
        // previous bean stored for that id.
        removeGroup(groupBean.getId());
        set(roomGroups, roomId).add(groupBean.getId());
        roomGroupBeans.put(groupBean.getId(), groupBean);
    }

    public synchronized void addGroupListToRoom(long roomId, List<Long> groupIds) {
        for (Long groupId : groupIds) {
            // removeGroup both detaches each group and supplies the bean to re-add. A group
            // already in a room keeps the bean stored with it, and ids unknown everywhere get an
            // id-only bean.
            addGroupToRoom(roomId, removeGroup(groupId));
        }
    }

    public synchronized void removeDevFromRoom(long roomId, String devId) {
        set(roomDevs, roomId).remove(devId);
    }

    /**
     * A device is in one room at a time.
     */
    public synchronized void addDevToRoom(long roomId, String devId) {
        // Same one-room rule as for areas: the id is removed from every room before it is added.
        for (Set<String> devs : roomDevs.values()) {
            devs.remove(devId);
        }
        set(roomDevs, roomId).add(devId);
    }

    public synchronized void addDevListToRoom(long roomId, List<String> devIds) {
        for (String devId : devIds) {
            addDevToRoom(roomId, devId);
        }
    }

    /**
     * The room then holds exactly the listed devices and groups.
     */
    public synchronized void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> list, long roomId) {
        set(roomDevs, roomId).clear();
        // Removing the room's group set and its beans first means groups missing from the list
        // leave the room. Listed groups that sit in other rooms are moved here by removeGroup.
        Set<Long> groups = roomGroups.remove(roomId);
        if (groups != null) {
            for (Long groupId : groups) {
                roomGroupBeans.remove(groupId);
            }
        }
        for (DeviceAndGroupInRoomBean bean : list) {
            if (bean.getType() == HomeDataType.DEVICE.getType()) {
                addDevToRoom(roomId, bean.getId());
            } else if (bean.getType() == HomeDataType.GROUP.getType()) {
                // Group ids arrive as strings and must parse as a long. Otherwise Long.parseLong
                // throws NumberFormatException, after the room has already been emptied.
                addGroupToRoom(roomId, removeGroup(Long.parseLong(bean.getId())));
            }
        }
    }
}
