// Stand-in for the cloud server's monitor APIs (not the real cloud): device counts from the store's
// "devices", and area energy summed from its "energy" records (per area and day, 24 hourly values in
// 0.01 kWh; the day is "daysAgo" days before today) over the area and its sub-areas of "areas".
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CloudMonitorApis {
    static void register() {
        CloudStandIn.register("tuya.m.cl.monitor.device.category", r -> {
            r.user();
            String gid = String.valueOf(project(r).get("gid"));
            int total = 0;
            int online = 0;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Object o : r.store().list("devices")) {
                JSONObject dev = (JSONObject) o;
                if (gid.equals(String.valueOf(dev.get("gid")))) {
                    total++;
                    online += dev.getBooleanValue("isOnline") ? 1 : 0;
                    counts.merge(dev.getString("category"), 1, Integer::sum);
                }
            }
            JSONArray categories = new JSONArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JSONObject c = new JSONObject();
                c.put("category", e.getKey());
                c.put("count", e.getValue());
                categories.add(c);
            }
            JSONObject result = new JSONObject();
            result.put("total", total);
            result.put("online", online);
            result.put("categoryList", categories);
            return result;
        });
        CloudStandIn.register("tuya.m.cl.monitor.area.energy", CloudMonitorApis::areaEnergy);
    }

    private static JSONObject project(CloudRequest r) throws CloudError {
        JSONObject project = r.store().find("projects", "gid", r.gid());
        if (project == null) {
            throw new CloudError("PROJECT_NOT_EXIST", "project not found");
        }
        return project;
    }

    private static JSONArray areaEnergy(CloudRequest r) throws CloudError {
        r.user();
        JSONObject project = project(r);
        String gid = String.valueOf(project.get("gid"));
        String type = r.postData().getString("type");
        ZoneId zone = ZoneId.of(r.postData().getString("timeZone"));
        LocalDate day = Instant.ofEpochMilli(r.postData().getLongValue("time")).atZone(zone).toLocalDate();
        LocalDate today = LocalDate.now(zone);
        boolean metered = false;
        for (Object o : r.store().list("energy")) {
            metered |= gid.equals(String.valueOf(((JSONObject) o).get("gid")));
        }
        JSONArray result = new JSONArray();
        for (Object id : r.postData().getJSONArray("areaIds")) {
            long areaId = ((Number) id).longValue();
            String name;
            Set<String> areas = new HashSet<>();
            if (areaId == -1L) {
                name = project.getString("name");
            } else {
                JSONObject area = r.store().find("areas", "areaId", areaId);
                if (area == null || !gid.equals(String.valueOf(area.get("gid")))) {
                    throw new CloudError("AREA_NOT_EXIST", "area not found: " + areaId);
                }
                name = area.getString("name");
                areas.add(String.valueOf(areaId));
                // the area with all its sub-areas
                for (boolean grew = true; grew; ) {
                    grew = false;
                    for (Object o : r.store().list("areas")) {
                        JSONObject a = (JSONObject) o;
                        if (areas.contains(String.valueOf(a.get("parentAreaId"))) && areas.add(String.valueOf(a.get("areaId")))) {
                            grew = true;
                        }
                    }
                }
            }
            long[] buckets = new long["DAY".equals(type) ? 24 : "MONTH".equals(type) ? day.lengthOfMonth() : 12];
            for (Object o : r.store().list("energy")) {
                JSONObject rec = (JSONObject) o;
                if (!gid.equals(String.valueOf(rec.get("gid")))
                        || (areaId != -1L && !areas.contains(String.valueOf(rec.get("areaId"))))) {
                    continue;
                }
                LocalDate date = today.minusDays(rec.getLongValue("daysAgo"));
                JSONArray hourly = rec.getJSONArray("hourly");
                for (int h = 0; h < hourly.size(); h++) {
                    long v = hourly.getLongValue(h);
                    if ("DAY".equals(type) && date.equals(day)) {
                        buckets[h] += v;
                    } else if ("MONTH".equals(type) && date.getYear() == day.getYear() && date.getMonth() == day.getMonth()) {
                        buckets[date.getDayOfMonth() - 1] += v;
                    } else if ("YEAR".equals(type) && date.getYear() == day.getYear()) {
                        buckets[date.getMonthValue() - 1] += v;
                    }
                }
            }
            long total = 0;
            JSONArray details = new JSONArray();
            for (long b : buckets) {
                total += b;
                JSONObject detail = new JSONObject();
                detail.put("consumedEnergy", String.format(Locale.ROOT, "%.2f", b / 100.0));
                details.add(detail);
            }
            JSONObject energy = new JSONObject();
            energy.put("areaId", areaId);
            energy.put("areaName", name);
            energy.put("totalEnergy", total);
            energy.put("showEnergy", metered);
            energy.put("detailEnergyList", details);
            result.add(energy);
        }
        return result;
    }
}
