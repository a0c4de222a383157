/*
 * Publishes a default-constructed PushAlarmGroupBean through the send method inherited from
 * BaseEventSender. The TraceProbe calls around it are never passed the bean, which is created and
 * sent in one step with no caller input.
 */
package com.calverex.smart.pushcenter.event;

import com.ai.ct.TraceProbe;
import com.calverex.smart.android.base.event.BaseEventSender;
import com.calverex.smart.pushcenter.bean.PushAlarmGroupBean;

public class PushAlarmEventSeder extends BaseEventSender {

    /**
     * Static and argument-free, so callers need no instance. Each call builds a new bean, so two
     * calls never post the same object.
     */
    public static void sendPushAlarmBean() {
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        // Only the constructor's default state reaches receivers, because no field is set before
        // sending.
        PushAlarmGroupBean bean = new PushAlarmGroupBean();
        // The TraceProbe calls after this run only once send returns. An exception thrown here
        // skips them.
        send(bean);
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.touch();
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.mark(0);
        TraceProbe.touch();
        TraceProbe.touch();
    }
}
