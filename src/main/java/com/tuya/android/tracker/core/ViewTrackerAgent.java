package com.tuya.android.tracker.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.stat.db.LBean;
import com.tuya.smart.stat.db.LSet;

/**
 * Records view clicks in the program's stat log (LSet): event "view_click", the time, and which
 * view (its id name) on which screen was clicked.
 */
public final class ViewTrackerAgent {
    public static final String EVENT_CLICK = "view_click";

    private ViewTrackerAgent() {
    }

    public static void onClick(View view) {
        JSONObject log = new JSONObject();
        // ids made in code (no package byte) have no resource name
        int id = view.getId();
        log.put("view", id == View.NO_ID || (id >>> 24) == 0 ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(id));
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            log.put("page", context.getClass().getName());
        }
        LBean bean = new LBean();
        bean.setEventId(EVENT_CLICK);
        bean.setT(System.currentTimeMillis());
        bean.setLog(log.toJSONString());
        LSet.insertL(bean);
    }
}
