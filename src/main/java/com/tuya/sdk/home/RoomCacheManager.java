/*
 * Keeps one shared map from room id to RoomBean, filled in bulk by cacheRooms and read by id. A
 * room id seen again replaces the earlier bean, a null list is ignored, and nothing here ever
 * removes an entry.
 */
package com.tuya.sdk.home;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rooms of the loaded homes by room id.
 */
public class RoomCacheManager {
    private static final RoomCacheManager INSTANCE = new RoomCacheManager();
    private final Map<Long, RoomBean> rooms = new ConcurrentHashMap<>();

    public static RoomCacheManager getInstance() {
        return INSTANCE;
    }

    public void cacheRooms(List<RoomBean> roomBeans) {
        if (roomBeans == null) {
            return;
        }
        for (RoomBean room : roomBeans) {
            rooms.put(room.getRoomId(), room);
        }
    }

    public RoomBean getRoomBean(long roomId) {
        return rooms.get(roomId);
    }
}
