// Stand-in for the cloud server's project, room, relation, group and multi-control APIs (not the
// real cloud): each call reads and changes the store's "projects", "rooms", "devices", "groups"
// and "multiControls" collections.
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CloudProjectApis {
    private static final int DEVICE = 1;
    private static final int GROUP = 2;
    private static final String[] PROJECT_FIELDS = {"name", "lat", "lon", "geoName", "detail", "leaderName", "leaderMobile",
            "regionLocationId", "projectType", "source"};

    static void register() {
        CloudStandIn.register("tuya.m.cl.project.list", r -> {
            Object uid = r.user().get("uid");
            List<Object> own = new ArrayList<>();
            for (Object o : r.store().list("projects")) {
                if (uid.equals(((JSONObject) o).get("uid"))) {
                    own.add(o);
                }
            }
            return sorted(own, "displayOrder");
        });
        CloudStandIn.register("tuya.m.cl.project.add", CloudProjectApis::addProject);
        CloudStandIn.register("tuya.m.cl.project.update", CloudProjectApis::updateProject);
        CloudStandIn.register("tuya.m.cl.project.delete", r -> {
            r.user();
            JSONObject project = project(r, r.gid());
            r.store().list("projects").remove(project);
            for (String c : new String[]{"rooms", "areas", "devices", "groups", "multiControls"}) {
                r.store().list(c).removeIf(o -> project.get("gid").toString().equals(String.valueOf(((JSONObject) o).get("gid"))));
            }
            return true;
        });
        CloudStandIn.register("tuya.m.location.sort", r -> {
            JSONArray ids = r.postData().getJSONArray("ids");
            for (int i = 0; i < ids.size(); i++) {
                project(r, ids.getLong(i)).put("displayOrder", i);
            }
            return true;
        });
        CloudStandIn.register("tuya.m.devs.user.group.bind", r -> {
            long gid = project(r, r.postData().getLong("groupId")).getLongValue("gid");
            for (Object devId : r.postData().getJSONArray("devList")) {
                need(r, "devices", "devId", devId).put("gid", gid);
            }
            return true;
        });

        CloudStandIn.register("tuya.m.room.add", r -> {
            r.user();
            long gid = project(r, r.gid()).getLongValue("gid");
            JSONObject room = new JSONObject();
            room.put("roomId", r.store().nextId());
            room.put("gid", gid);
            room.put("name", r.postData().getString("name"));
            room.put("displayOrder", inProject(r, "rooms", gid).size());
            r.store().list("rooms").add(room);
            return room;
        });
        CloudStandIn.register("tuya.m.room.list", r -> {
            r.user();
            return sorted(inProject(r, "rooms", project(r, r.gid()).getLongValue("gid")), "displayOrder");
        });
        CloudStandIn.register("tuya.m.room.update", r -> {
            r.user();
            room(r, r.postData().getLong("roomId")).put("name", r.postData().getString("name"));
            return true;
        });
        CloudStandIn.register("tuya.m.room.remove", r -> {
            r.user();
            JSONObject room = room(r, r.postData().getLong("roomId"));
            r.store().list("rooms").remove(room);
            for (String c : new String[]{"devices", "groups"}) {
                for (Object o : r.store().list(c)) {
                    if (room.getLong("roomId").equals(((JSONObject) o).getLong("roomId"))) {
                        ((JSONObject) o).remove("roomId");
                    }
                }
            }
            return true;
        });
        CloudStandIn.register("tuya.m.room.sort", r -> {
            r.user();
            JSONArray ids = r.postData().getJSONArray("roomIds");
            JSONArray rooms = new JSONArray();
            for (int i = 0; i < ids.size(); i++) {
                JSONObject room = room(r, ids.getLong(i));
                room.put("displayOrder", i);
                rooms.add(room);
            }
            return rooms;
        });

        CloudStandIn.register("tuya.m.relation.add", r -> relate(r, true));
        CloudStandIn.register("tuya.m.relation.remove", r -> relate(r, false));
        CloudStandIn.register("tuya.m.relation.move", r -> {
            r.user();
            long roomId = room(r, r.postData().getLong("parentId")).getLongValue("roomId");
            JSONArray bizs = JSON.parseArray(r.postData().getString("bizs"));
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < bizs.size(); i++) {
                String id = bizs.getJSONObject(i).getString("id");
                JSONObject item = r.store().find("devices", "devId", id);
                items.add(item != null ? item : need(r, "groups", "id", id));
            }
            for (String c : new String[]{"devices", "groups"}) {
                for (Object o : r.store().list(c)) {
                    if (Long.valueOf(roomId).equals(((JSONObject) o).getLong("roomId"))) {
                        ((JSONObject) o).remove("roomId");
                    }
                }
            }
            JSONArray reply = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                items.get(i).put("roomId", roomId);
                items.get(i).put("displayOrder", i);
                reply.add(entry("id", bizs.getJSONObject(i).getString("id"), "type", bizs.getJSONObject(i).getIntValue("type"), "displayOrder", i));
            }
            return reply;
        });
        CloudStandIn.register("tuya.m.room.device.sort", r -> {
            r.user();
            room(r, r.postData().getLong("parentId"));
            Object data = r.postData().get("bizs");
            JSONArray bizs = data instanceof String ? JSON.parseArray((String) data) : (JSONArray) JSON.toJSON(data);
            JSONArray reply = new JSONArray();
            for (int i = 0; i < bizs.size(); i++) {
                JSONObject biz = bizs.getJSONObject(i);
                item(r, biz.getIntValue("type"), biz.getString("id")).put("displayOrder", i);
                reply.add(entry("id", biz.getString("id"), "type", biz.getIntValue("type"), "displayOrder", i));
            }
            return reply;
        });
        CloudStandIn.register("tuya.m.home.device.sort", r -> {
            r.user();
            JSONArray bizs = JSON.parseArray(r.postData().getString("bizs"));
            JSONArray reply = new JSONArray();
            for (int i = 0; i < bizs.size(); i++) {
                JSONObject biz = bizs.getJSONObject(i);
                item(r, biz.getIntValue("bizType"), biz.getString("bizId")).put("homeDisplayOrder", i);
                reply.add(entry("bizId", biz.getString("bizId"), "bizType", biz.getIntValue("bizType"), "homeDisplayOrder", i));
            }
            return reply;
        });

        CloudStandIn.register("tuya.m.group.device.list", r -> groupDevices(r, false, r.postData().getString("devFilter")));
        CloudStandIn.register("tuya.m.group.zigbee.device.list", r -> groupDevices(r, true, r.postData().getString("classifyFilter")));
        CloudStandIn.register("tuya.m.group.add", r -> {
            r.user();
            long gid = project(r, r.gid()).getLongValue("gid");
            JSONArray devIds = r.postData().getJSONArray("devIds");
            for (Object devId : devIds) {
                inHome(r, need(r, "devices", "devId", devId), gid);
            }
            return newGroup(r, gid, 0, devIds, null).getLong("id");
        });
        CloudStandIn.register("tuya.m.group.zigbee.add", r -> {
            r.user();
            long gid = project(r, r.gid()).getLongValue("gid");
            String gwId = inHome(r, need(r, "devices", "devId", r.postData().getString("devId")), gid).getString("devId");
            JSONObject group = newGroup(r, gid, r.postData().getIntValue("groupType"), new JSONArray(), gwId);
            return entry("groupId", group.get("id"), "localId", group.get("localId"));
        });

        CloudStandIn.register("tuya.m.linkage.dev.list", r -> {
            r.user();
            JSONArray reply = new JSONArray();
            for (Object o : inProject(r, "devices", project(r, r.gid()).getLongValue("gid"))) {
                JSONObject dev = (JSONObject) o;
                reply.add(entry("devId", dev.get("devId"), "name", dev.get("name"), "productId", dev.get("productId"),
                        "inRule", !multiControls(r, dev.getString("devId"), null).isEmpty()));
            }
            return reply;
        });
        CloudStandIn.register("tuya.m.linkage.multi.query.i18n", r -> {
            r.user();
            return dpInfos(r, r.postData().getString("devId"));
        });
        CloudStandIn.register("tuya.m.linkage.multi.control.list", r -> {
            String devId = need(r, "devices", "devId", r.postData().getString("devId")).getString("devId");
            List<JSONObject> groups = multiControls(r, devId, r.postData().getInteger("dpId"));
            return entry("multiGroup", groups.isEmpty() ? null : groups.get(0));
        });
        CloudStandIn.register("tuya.m.linkage.device.multi.datapoint", r -> {
            r.user();
            String devId = r.postData().getString("devId");
            return entry("datapoints", dpInfos(r, devId), "mcGroups", multiControls(r, devId, null));
        });
        CloudStandIn.register("tuya.m.linkage.multi.control.save", r -> {
            r.user();
            long gid = project(r, r.gid()).getLongValue("gid");
            JSONObject group = JSON.parseObject(r.postData().getString("groupExpr"));
            for (Object detail : group.getJSONArray("groupDetail")) {
                inHome(r, need(r, "devices", "devId", ((JSONObject) detail).getString("devId")), gid);
            }
            long id = group.getLongValue("id");
            if (id == 0) {
                group.put("id", r.store().nextId());
                group.put("enabled", true);
            } else {
                JSONObject old = need(r, "multiControls", "id", id);
                group.put("enabled", old.getBooleanValue("enabled"));
                r.store().list("multiControls").remove(old);
            }
            group.put("gid", gid);
            r.store().list("multiControls").add(group);
            return group;
        });
        CloudStandIn.register("tuya.m.linkage.multi.control.enable", r -> enable(r, true));
        CloudStandIn.register("tuya.m.linkage.multi.control.disable", r -> enable(r, false));
    }

    private static Object addProject(CloudRequest r) throws CloudError {
        String name = r.postData().getString("name");
        if (name == null || name.isEmpty()) {
            throw new CloudError("PARAM_ERROR", "project name is empty");
        }
        JSONObject project = new JSONObject();
        long gid = r.store().nextId();
        project.put("gid", gid);
        project.put("homeId", gid);
        copy(r.postData(), project);
        JSONObject user = r.store().sessionUser(r.sid());
        project.put("uid", user == null ? null : user.get("uid"));
        project.put("role", 2);
        r.store().list("projects").add(project);
        JSONArray rooms = r.postData().getJSONArray("rooms");
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                r.store().list("rooms").add(entry("roomId", r.store().nextId(), "gid", gid, "name", rooms.getString(i), "displayOrder", i));
            }
        }
        JSONObject area = r.postData().getJSONObject("areas");
        if (area != null) {
            r.store().list("areas").add(entry("areaId", r.store().nextId(), "gid", gid, "name", area.getString("name"),
                    "parentAreaId", 0, "roomLevel", 1, "type", 0));
        }
        return project;
    }

    private static Object updateProject(CloudRequest r) throws CloudError {
        r.user();
        JSONObject project = project(r, r.gid());
        copy(r.postData(), project);
        JSONArray rooms = r.postData().getJSONArray("rooms");
        if (rooms != null) {
            long gid = project.getLongValue("gid");
            JSONObject options = JSON.parseObject(r.postData().getString("options"));
            List<Object> old = inProject(r, "rooms", gid);
            if (options != null && options.getBooleanValue("overWriteRoom")) {
                r.store().list("rooms").removeAll(old);
                old.clear();
            }
            for (Object name : rooms) {
                if (old.stream().noneMatch(o -> name.equals(((JSONObject) o).get("name")))) {
                    JSONObject room = entry("roomId", r.store().nextId(), "gid", gid, "name", name, "displayOrder", old.size());
                    r.store().list("rooms").add(room);
                    old.add(room);
                }
            }
        }
        return true;
    }

    private static void copy(JSONObject from, JSONObject to) {
        for (String key : PROJECT_FIELDS) {
            if (from.containsKey(key)) {
                to.put(key, from.get(key));
            }
        }
    }

    /** Puts the listed devices (bizType 1) or groups (2) into the room, or takes them out of it. */
    private static Object relate(CloudRequest r, boolean add) throws CloudError {
        r.user();
        long roomId = room(r, r.postData().getLong("parentId")).getLongValue("roomId");
        int type = r.postData().getIntValue("bizType");
        for (Object id : r.postData().getJSONArray("bizIds")) {
            JSONObject item = item(r, type, String.valueOf(id));
            if (add) {
                item.put("roomId", roomId);
            } else if (Long.valueOf(roomId).equals(item.getLong("roomId"))) {
                item.remove("roomId");
            }
        }
        return true;
    }

    /** The home's devices of the product (Zigbee: those behind a gateway), marked when in the group. */
    private static Object groupDevices(CloudRequest r, boolean zigbee, String category) throws CloudError {
        r.user();
        long gid = project(r, r.gid()).getLongValue("gid");
        long groupId = r.postData().getLongValue("groupId");
        JSONArray members = groupId == 0 ? new JSONArray() : need(r, "groups", "id", groupId).getJSONArray("devIds");
        String productId = r.postData().getString("productId");
        JSONArray reply = new JSONArray();
        for (Object o : inProject(r, "devices", gid)) {
            JSONObject dev = (JSONObject) o;
            if ((productId == null || productId.equals(dev.getString("productId")))
                    && (category == null || category.equals(dev.getString("category")))
                    && (!zigbee || dev.getString("parentId") != null)) {
                reply.add(entry("devId", dev.get("devId"), "name", dev.get("name"), "productId", dev.get("productId"),
                        "checked", members.contains(dev.getString("devId"))));
            }
        }
        return reply;
    }

    private static JSONObject newGroup(CloudRequest r, long gid, int groupType, JSONArray devIds, String gwId) {
        long id = r.store().nextId();
        JSONObject group = entry("id", id, "gid", gid, "name", r.postData().getString("name"), "productId",
                r.postData().getString("productId"), "groupType", groupType, "devIds", devIds);
        if (gwId != null) {
            group.put("gwId", gwId);
            group.put("localId", Long.toHexString(0x4000 + id % 0x1000));
        }
        r.store().list("groups").add(group);
        return group;
    }

    /** The device's data points, named from its product's schema where it has one. */
    private static JSONArray dpInfos(CloudRequest r, String devId) throws CloudError {
        JSONObject dev = need(r, "devices", "devId", devId);
        JSONObject product = r.store().find("products", "id", dev.get("productId"));
        JSONArray schema = product == null || product.getString("schemaInfo") == null ? new JSONArray() : JSON.parseArray(product.getString("schemaInfo"));
        JSONArray reply = new JSONArray();
        JSONObject dps = dev.getJSONObject("dps");
        for (String dpId : dps == null ? new ArrayList<String>() : new ArrayList<>(dps.keySet())) {
            String name = "dp" + dpId;
            for (Object s : schema) {
                if (dpId.equals(((JSONObject) s).getString("id"))) {
                    name = ((JSONObject) s).getString("name");
                }
            }
            reply.add(entry("dpId", Integer.parseInt(dpId), "name", name));
        }
        return reply;
    }

    /** The multi-control groups holding the device (and the data point when dpId is given). */
    private static List<JSONObject> multiControls(CloudRequest r, String devId, Integer dpId) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : r.store().list("multiControls")) {
            for (Object d : ((JSONObject) o).getJSONArray("groupDetail")) {
                JSONObject detail = (JSONObject) d;
                if (devId.equals(detail.getString("devId")) && (dpId == null || dpId == detail.getIntValue("dpId"))) {
                    found.add((JSONObject) o);
                    break;
                }
            }
        }
        return found;
    }

    private static Object enable(CloudRequest r, boolean enabled) throws CloudError {
        r.user();
        need(r, "multiControls", "id", r.postData().getLong("multiControlId")).put("enabled", enabled);
        return true;
    }

    private static JSONObject project(CloudRequest r, Long gid) throws CloudError {
        JSONObject project = gid == null ? null : r.store().find("projects", "gid", gid);
        if (project == null) {
            throw new CloudError("PROJECT_NOT_EXIST", "project not found: " + gid);
        }
        return project;
    }

    private static JSONObject room(CloudRequest r, Long roomId) throws CloudError {
        return need(r, "rooms", "roomId", roomId);
    }

    private static JSONObject item(CloudRequest r, int type, String id) throws CloudError {
        if (type == DEVICE) {
            return need(r, "devices", "devId", id);
        }
        if (type == GROUP) {
            return need(r, "groups", "id", id);
        }
        throw new CloudError("PARAM_ERROR", "unknown biz type " + type);
    }

    private static JSONObject need(CloudRequest r, String collection, String key, Object value) throws CloudError {
        JSONObject item = value == null ? null : r.store().find(collection, key, value);
        if (item == null) {
            throw new CloudError(collection.toUpperCase() + "_NOT_EXIST", collection + " not found: " + value);
        }
        return item;
    }

    private static JSONObject inHome(CloudRequest r, JSONObject dev, long gid) throws CloudError {
        if (dev.getLongValue("gid") != gid) {
            throw new CloudError("DEVICES_NOT_IN_PROJECT", "device " + dev.get("devId") + " is not in project " + gid);
        }
        return dev;
    }

    private static List<Object> inProject(CloudRequest r, String collection, long gid) {
        List<Object> items = new ArrayList<>();
        for (Object o : r.store().list(collection)) {
            if (((JSONObject) o).getLongValue("gid") == gid) {
                items.add(o);
            }
        }
        return items;
    }

    private static JSONArray sorted(List<Object> items, String key) {
        JSONArray copy = new JSONArray(new ArrayList<>(items));
        copy.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue(key)));
        return copy;
    }

    private static JSONObject entry(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }
}
