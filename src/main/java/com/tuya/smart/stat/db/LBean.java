package com.tuya.smart.stat.db;

/**
 * One stat log row: id (null until stored), event id, timestamp t (epoch ms) and the log text.
 */
public class LBean {
    private Long id;
    private String eventId;
    private long t;
    private String log;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
