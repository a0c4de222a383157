// Stand-in for the cloud server's area, device list and product APIs (not the real cloud): each call
// reads and changes the store's "projects", "areas", "devices", "products", "groups" and "meshes".
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CloudHomeApis {
    private static final String[] AREA_KEYS = {"areaId", "parentAreaId", "name", "type", "roomLevel", "roomSource", "readOnly",
            "quickSwitchStatus", "collectionStatus"};

    private CloudHomeApis() {
    }

    static void register() {
        CloudStandIn.register("tuya.m.cl.area.list", r -> {
            long gid = gid(r);
            long parentId = r.postData().getLongValue("areaId");
            if (parentId != 0) {
                area(r, gid, parentId);
            }
            JSONArray list = new JSONArray();
            for (JSONObject area : children(r, gid, parentId)) {
                JSONObject bean = areaBean(r, gid, area);
                JSONArray groups = new JSONArray();
                for (JSONObject group : inProject(r, "groups", gid)) {
                    if (group.getLongValue("areaId") == area.getLongValue("areaId")) {
                        groups.add(group);
                    }
                }
                bean.put("areaGoups", groups);
                list.add(bean);
            }
            return list;
        });
        CloudStandIn.register("tuya.m.cl.area.condition.single.list", r -> {
            long gid = gid(r);
            if (r.postData().containsKey("areaId")) {
                return simpleTree(r, gid, area(r, gid, r.postData().getLongValue("areaId")));
            }
            JSONArray list = new JSONArray();
            for (JSONObject area : inProject(r, "areas", gid)) {
                list.add(areaBean(r, gid, area));
            }
            return list;
        });
        CloudStandIn.register("tuya.m.cl.area.condition.all.list", r -> {
            long gid = gid(r);
            JSONArray list = new JSONArray();
            for (JSONObject area : children(r, gid, 0)) {
                // Unassigned areas (roomSource 2) only when asked for.
                if (area.getIntValue("roomSource") != 2 || r.postData().getBooleanValue("addUnassignedArea")) {
                    list.add(simpleTree(r, gid, area));
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
        CloudStandIn.register("tuya.m.cl.area.collection.list", r -> {
            long gid = gid(r);
            JSONArray list = new JSONArray();
            for (JSONObject area : inProject(r, "areas", gid)) {
                if (area.getIntValue("collectionStatus") == 1) {
                    list.add(areaBean(r, gid, area));
                }
            }
            return list;
        });
        CloudStandIn.register("tuya.m.cl.area.add", r -> {
            long gid = gid(r);
            String name = r.postData().getString("name");
            if (name == null || name.isEmpty()) {
                throw new CloudError("PARAM_ERROR", "area name is empty");
            }
            long parentId = r.postData().getLongValue("parentAreaId");
            int level = parentId == 0 ? 1 : area(r, gid, parentId).getIntValue("roomLevel") + 1;
            JSONObject area = new JSONObject();
            area.put("areaId", r.store().nextId());
            area.put("gid", gid);
            area.put("name", name);
            area.put("address", r.postData().getString("address"));
            area.put("parentAreaId", parentId);
            area.put("roomLevel", level);
            area.put("roomSource", 1);
            area.put("type", 0);
            r.store().list("areas").add(area);
            return areaBean(r, gid, area);
        });
        CloudStandIn.register("tuya.m.cl.area.update", r -> {
            JSONObject area = area(r, gid(r), r.postData().getLongValue("areaId"));
            area.put("name", r.postData().getString("name"));
            area.put("address", r.postData().getString("address"));
            return true;
        });
        CloudStandIn.register("tuya.m.cl.area.delete", r -> {
            long gid = gid(r);
            JSONObject area = area(r, gid, r.postData().getLongValue("areaId"));
            Set<Long> ids = subtree(r, gid, area.getLongValue("areaId"));
            r.store().list("areas").removeIf(o -> ids.contains(((JSONObject) o).getLong("areaId")));
            // The devices of the deleted areas are left without an area.
            for (JSONObject dev : inProject(r, "devices", gid)) {
                if (ids.contains(dev.getLong("areaId"))) {
                    dev.put("areaId", 0);
                }
            }
            return true;
        });
        CloudStandIn.register("tuya.m.cl.area.setting", r -> {
            JSONObject area = area(r, gid(r), r.postData().getLongValue("areaId"));
            area.put("collectionStatus", r.postData().getIntValue("collectionStatus"));
            area.put("quickSwitchStatus", r.postData().getIntValue("quickSwitchStatus"));
            return true;
        });
        CloudStandIn.register("tuya.m.cl.device.room.save", r -> {
            long gid = member(r);
            long areaId = r.postData().getLongValue("areaId");
            area(r, gid, areaId);
            JSONArray devIds = r.postData().getJSONArray("devIds");
            List<JSONObject> devices = new ArrayList<>();
            for (Object devId : devIds == null ? new JSONArray() : devIds) {
                JSONObject dev = r.store().find("devices", "devId", devId);
                if (dev == null || dev.getLongValue("gid") != gid) {
                    throw new CloudError("DEVICES_NOT_IN_PROJECT", "device " + devId + " is not in project " + gid);
                }
                devices.add(dev);
            }
            for (JSONObject dev : devices) {
                dev.put("areaId", areaId);
            }
            return true;
        });
        // A device's report of the data points it accepted (sent by the device stand-in).
        CloudStandIn.register("tuya.m.device.dp.report", r -> {
            JSONObject dev = r.store().find("devices", "devId", r.postData().getString("devId"));
            if (dev == null) {
                throw new CloudError("DEVICE_NOT_EXIST", "device " + r.postData().getString("devId") + " does not exist");
            }
            JSONObject dps = dev.getJSONObject("dps");
            if (dps == null) {
                dps = new JSONObject();
                dev.put("dps", dps);
            }
            dps.putAll(r.postData().getJSONObject("dps"));
            return true;
        });
        CloudStandIn.register("tuya.m.cl.project.device.gw.list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject dev : inProject(r, "devices", member(r))) {
                if (isGateway(dev)) {
                    list.add(dev);
                }
            }
            return list;
        });
        CloudStandIn.register("tuya.m.cl.project.get", r -> project(r, member(r)));
        CloudStandIn.register("tuya.m.my.group.mesh.list", r -> {
            JSONArray mesh = new JSONArray();
            JSONArray sigmesh = new JSONArray();
            for (JSONObject m : inProject(r, "meshes", member(r))) {
                (m.getBooleanValue("sig") ? sigmesh : mesh).add(m);
            }
            JSONObject reply = new JSONObject();
            reply.put("mesh", mesh);
            reply.put("sigmesh", sigmesh);
            return reply;
        });
        CloudStandIn.register("tuya.m.cl.device.project.mesh.list", r -> {
            JSONArray devices = new JSONArray();
            Set<String> productIds = new LinkedHashSet<>();
            for (JSONObject dev : inProject(r, "devices", member(r))) {
                if (dev.getString("meshId") != null) {
                    devices.add(dev);
                    productIds.add(dev.getString("productId"));
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("devices", devices);
            reply.put("products", products(r, productIds, false));
            return reply;
        });
        CloudStandIn.register("tuya.m.cl.device.list", r -> {
            long gid = member(r);
            JSONObject query = query(r);
            List<JSONObject> devices = filtered(r, gid, query);
            int from = query.getString("offsetKey") == null ? 0 : Integer.parseInt(query.getString("offsetKey"));
            int limit = query.getIntValue("limit") > 0 ? query.getIntValue("limit") : 20;
            int to = Math.min(devices.size(), from + limit);
            JSONObject page = new JSONObject();
            page.put("devices", new JSONArray(new ArrayList<Object>(devices.subList(Math.min(from, to), to))));
            page.put("end", to >= devices.size());
            page.put("offsetKey", String.valueOf(to));
            return page;
        });
        CloudStandIn.register("tuya.m.cl.product.base.list", r -> products(r, productIds(r), false));
        CloudStandIn.register("tuya.m.cl.product.ext.list", r -> products(r, productIds(r), true));
        CloudStandIn.register("tuya.m.cl.area.device.summary", r -> {
            long gid = gid(r);
            Long areaId = r.postData().getLong("areaId");
            Set<Long> ids = areaId == null || areaId == 0 ? null : subtree(r, gid, area(r, gid, areaId).getLongValue("areaId"));
            Map<String, JSONObject> byCategory = new LinkedHashMap<>();
            for (JSONObject dev : inProject(r, "devices", gid)) {
                if (ids == null || ids.contains(dev.getLong("areaId"))) {
                    JSONObject entry = byCategory.get(dev.getString("category"));
                    if (entry == null) {
                        JSONObject product = r.store().find("products", "id", dev.getString("productId"));
                        entry = new JSONObject();
                        entry.put("areaId", areaId == null ? 0 : areaId);
                        entry.put("id", dev.getString("category"));
                        entry.put("name", product == null ? dev.getString("category") : product.getString("name"));
                        byCategory.put(dev.getString("category"), entry);
                    }
                    entry.put("count", entry.getIntValue("count") + 1);
                }
            }
            return new JSONArray(new ArrayList<Object>(byCategory.values()));
        });
        CloudStandIn.register("tuya.m.my.rule.device.list", r -> {
            Object uid = r.user().get("uid");
            JSONArray list = new JSONArray();
            for (JSONObject dev : inProject(r, "devices", gid(r))) {
                JSONArray shared = dev.getJSONArray("sharedUids");
                if (shared != null && shared.contains(uid)) {
                    list.add(dev);
                }
            }
            return list;
        });
    }

    private static long gid(CloudRequest r) throws CloudError {
        return project(r, r.gid()).getLongValue("gid");
    }

    /** The project of the call, which the session's user must own (PERMISSION_DENIED otherwise). */
    private static long member(CloudRequest r) throws CloudError {
        JSONObject user = r.user();
        JSONObject project = project(r, r.gid());
        if (!String.valueOf(user.get("uid")).equals(String.valueOf(project.get("uid")))) {
            throw new CloudError("PERMISSION_DENIED", "no permission for project " + project.get("gid"));
        }
        return project.getLongValue("gid");
    }

    private static JSONObject project(CloudRequest r, Long gid) throws CloudError {
        JSONObject project = gid == null ? null : r.store().find("projects", "gid", gid);
        if (project == null) {
            throw new CloudError("PROJECT_NOT_EXIST", "project not found: " + gid);
        }
        return project;
    }

    private static JSONObject area(CloudRequest r, long gid, long areaId) throws CloudError {
        JSONObject area = r.store().find("areas", "areaId", areaId);
        if (area == null || area.getLongValue("gid") != gid) {
            throw new CloudError("AREA_NOT_EXIST", "area not found: " + areaId);
        }
        return area;
    }

    private static List<JSONObject> inProject(CloudRequest r, String collection, long gid) {
        List<JSONObject> items = new ArrayList<>();
        for (Object o : r.store().list(collection)) {
            if (((JSONObject) o).getLongValue("gid") == gid) {
                items.add((JSONObject) o);
            }
        }
        return items;
    }

    private static List<JSONObject> children(CloudRequest r, long gid, long parentId) {
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject area : inProject(r, "areas", gid)) {
            if (area.getLongValue("parentAreaId") == parentId) {
                children.add(area);
            }
        }
        return children;
    }

    /** The area and all areas below it. */
    private static Set<Long> subtree(CloudRequest r, long gid, long areaId) {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(areaId);
        for (JSONObject child : children(r, gid, areaId)) {
            ids.addAll(subtree(r, gid, child.getLongValue("areaId")));
        }
        return ids;
    }

    /** The area's fields, with clientCount = the devices in it and below it. */
    private static JSONObject areaBean(CloudRequest r, long gid, JSONObject area) {
        JSONObject bean = new JSONObject();
        for (String key : AREA_KEYS) {
            bean.put(key, area.get(key));
        }
        Set<Long> ids = subtree(r, gid, area.getLongValue("areaId"));
        int count = 0;
        for (JSONObject dev : inProject(r, "devices", gid)) {
            if (ids.contains(dev.getLong("areaId"))) {
                count++;
            }
        }
        bean.put("clientCount", count);
        return bean;
    }

    private static JSONObject simpleTree(CloudRequest r, long gid, JSONObject area) {
        JSONObject bean = areaBean(r, gid, area);
        JSONArray areas = new JSONArray();
        for (JSONObject child : children(r, gid, area.getLongValue("areaId"))) {
            areas.add(simpleTree(r, gid, child));
        }
        bean.put("areas", areas);
        return bean;
    }

    private static boolean isGateway(JSONObject dev) {
        String category = dev.getString("category");
        return category != null && category.startsWith("wg");
    }

    /** The device list filter posted as "offsetKey": JSON text or an object. */
    private static JSONObject query(CloudRequest r) {
        Object key = r.postData().get("offsetKey");
        JSONObject query = key instanceof String ? JSON.parseObject((String) key) : (JSONObject) key;
        return query == null ? new JSONObject() : query;
    }

    /** Devices of the project in the area (0 = all) and its sub-areas, of the category and tag when given. */
    private static List<JSONObject> filtered(CloudRequest r, long gid, JSONObject query) throws CloudError {
        long areaId = query.getLongValue("areaId");
        Set<Long> ids = areaId == 0 ? null : subtree(r, gid, area(r, gid, areaId).getLongValue("areaId"));
        List<JSONObject> devices = new ArrayList<>();
        for (JSONObject dev : inProject(r, "devices", gid)) {
            String category = dev.getString("category");
            if ((ids == null || ids.contains(dev.getLong("areaId")))
                    && (query.getString("category") == null || query.getString("category").equals(category))
                    && (query.getString("tag") == null || query.getString("tag").isEmpty() || query.getString("tag").equals(category))) {
                devices.add(dev);
            }
        }
        return devices;
    }

    /** The posted productIds, else the products of the device page the filter selects. */
    private static Set<String> productIds(CloudRequest r) throws CloudError {
        JSONObject query = query(r);
        Set<String> ids = new LinkedHashSet<>();
        JSONArray productIds = query.getJSONArray("productIds");
        if (productIds != null) {
            for (Object id : productIds) {
                ids.add(String.valueOf(id));
            }
            return ids;
        }
        List<JSONObject> devices = filtered(r, member(r), query);
        int from = query.getString("offsetKey") == null ? 0 : Integer.parseInt(query.getString("offsetKey"));
        int limit = query.getIntValue("limit") > 0 ? query.getIntValue("limit") : 20;
        for (JSONObject dev : devices.subList(Math.min(from, devices.size()), Math.min(devices.size(), from + limit))) {
            ids.add(dev.getString("productId"));
        }
        return ids;
    }

    private static JSONArray products(CloudRequest r, Set<String> ids, boolean ext) throws CloudError {
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject product = r.store().find("products", "id", id);
            if (product == null) {
                throw new CloudError("PRODUCT_NOT_EXIST", "product not found: " + id);
            }
            JSONObject bean = new JSONObject();
            bean.put("id", id);
            for (String key : ext ? new String[]{"schemaInfo", "shortcut", "sSchema", "standard"} : new String[]{"name", "category"}) {
                Object value = product.get(key);
                // Schema parts go out as JSON text.
                bean.put(key, value instanceof JSONObject || value instanceof JSONArray ? JSON.toJSONString(value) : value);
            }
            list.add(bean);
        }
        return list;
    }
}
