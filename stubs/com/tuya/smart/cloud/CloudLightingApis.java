// Stand-in for the cloud server's API handlers (not the real cloud): lighting combos (service
// plans), project configurations, devices by id and the string tables, computed from the store
// ("combos", "projectConfigs", "projects", "devices", "languageBuckets", the user's "combo") and what
// was posted. No billing is here: a saved plan stays unpaid ("paid": false), and an unpaid plan
// counts as none.
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CloudLightingApis {
    private static final long DAY = 24L * 3600 * 1000;

    static void register() {
        CloudStandIn.register("tuya.m.cl.combo.list", r -> {
            r.user();
            JSONObject result = new JSONObject();
            result.put("combos", r.store().list("combos"));
            return result;
        });
        CloudStandIn.register("tuya.m.cl.combo.save", r -> {
            JSONObject user = r.user();
            JSONObject posted;
            try {
                posted = JSON.parseObject(r.postData().getString("combo"));
            } catch (RuntimeException e) {
                posted = null;
            }
            if (posted == null || posted.getString("comboId") == null) {
                throw new CloudError("PARAM_ILLEGAL", "combo is missing");
            }
            JSONObject plan = r.store().find("combos", "comboId", posted.getString("comboId"));
            if (plan == null) {
                throw new CloudError("COMBO_NOT_EXIST", "no such combo: " + posted.getString("comboId"));
            }
            JSONObject combo = new JSONObject();
            combo.put("comboId", plan.getString("comboId"));
            combo.put("name", plan.getString("name"));
            combo.put("projectLimit", plan.getIntValue("projectLimit"));
            combo.put("deviceLimit", plan.getIntValue("deviceLimit"));
            int days = plan.getIntValue("days");
            combo.put("expireTime", days == 0 ? 0L : System.currentTimeMillis() + days * DAY);
            combo.put("paid", false);
            user.put("combo", combo);
            return true;
        });
        CloudStandIn.register("tuya.m.cl.combo.detail", r -> r.user().getJSONObject("combo"));
        CloudStandIn.register("tuya.m.cl.combo.status", r -> comboStatus(r, r.user()));
        CloudStandIn.register("tuya.m.cl.device.list.by.ids", r -> {
            r.user();
            JSONArray devices = new JSONArray();
            JSONArray ids = r.postData().getJSONArray("devIds");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject device = r.store().find("devices", "devId", ids.getString(i));
                if (device != null) {
                    devices.add(device);
                }
            }
            return devices;
        });
        // The configuration center's string table of a language key ("languageBuckets": {lang, strings}), or none.
        CloudStandIn.register("tuya.m.config.language.bucket", r -> {
            JSONObject bucket = r.store().find("languageBuckets", "lang", r.postData().getString("lang"));
            return bucket == null ? null : bucket.getJSONObject("strings");
        });
        CloudStandIn.register("tuya.m.cl.project.config.list", r -> {
            r.user();
            return r.store().list("projectConfigs");
        });
        CloudStandIn.register("tuya.m.cl.project.area.config", r -> {
            r.user();
            Long gid = r.gid();
            JSONObject project = gid == null ? null : r.store().find("projects", "gid", gid);
            if (project == null) {
                throw new CloudError("PROJECT_NOT_EXIST", "no such project: " + gid);
            }
            JSONObject config = r.store().find("projectConfigs", "projectType", project.getIntValue("projectType"));
            if (config == null) {
                throw new CloudError("PROJECT_CONFIG_NOT_EXIST", "no config for project type " + project.getIntValue("projectType"));
            }
            return config.getJSONArray("areaConfigs");
        });
    }

    /** Alert when the user has no paid plan, the plan expired, or the user's projects reached its limit. */
    private static JSONObject comboStatus(CloudRequest r, JSONObject user) {
        JSONObject combo = user.getJSONObject("combo");
        JSONObject status = new JSONObject();
        String title = null;
        String content = null;
        if (combo == null) {
            title = "No service plan";
            content = "Choose a service plan to go on.";
        } else if (!combo.getBooleanValue("paid")) {
            title = "Service plan not paid";
            content = "The plan " + combo.getString("name") + " is not paid.";
        } else if (combo.getLongValue("expireTime") != 0 && combo.getLongValue("expireTime") < System.currentTimeMillis()) {
            title = "Service plan expired";
            content = "The plan " + combo.getString("name") + " has expired.";
        } else {
            int projects = 0;
            for (Object o : r.store().list("projects")) {
                if (String.valueOf(user.get("uid")).equals(String.valueOf(((JSONObject) o).get("uid")))) {
                    projects++;
                }
            }
            if (projects >= combo.getIntValue("projectLimit")) {
                title = "Project limit reached";
                content = "The plan " + combo.getString("name") + " allows " + combo.getIntValue("projectLimit") + " projects.";
            }
        }
        status.put("alert", title != null);
        status.put("title", title);
        status.put("content", content);
        return status;
    }
}
