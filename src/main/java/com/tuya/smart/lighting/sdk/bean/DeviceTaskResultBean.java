package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * Outcome of a task run on several devices: the devices it succeeded on and the ids it failed on.
 */
public class DeviceTaskResultBean {
    private List<TaskResultBean> success;
    private List<String> failed;

    public List<TaskResultBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<TaskResultBean> success) {
        this.success = success;
    }

    public List<String> getFailed() {
        return failed;
    }

    public void setFailed(List<String> failed) {
        this.failed = failed;
    }

    public static class TaskResultBean {
        private String devId;

        public TaskResultBean() {
        }

        public TaskResultBean(String devId) {
            this.devId = devId;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }
}
