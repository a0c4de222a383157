/*
 * Parses the full home batch into a new TuyaListDataBean. The area id 0 tells parseBatchResponses
 * there is no current area, so no parent area is reloaded.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.home.bean.TuyaListDataBean;

import java.util.ArrayList;

public class HomeDataParseTask implements Runnable {

    public final HomeDataCallback callback;
    public final ArrayList responses;

    public HomeDataParseTask(HomeDataCallback callback, ArrayList responses) {
        this.callback = callback;
        this.responses = responses;
    }

    @Override
    public void run() {
        TuyaListDataBean tuyaListDataBean = new TuyaListDataBean();
        HomeListBusiness.dispatchBatchParse(callback.homeBusiness, callback.gid,0L, responses, tuyaListDataBean, true, callback.handler);
    }
}
