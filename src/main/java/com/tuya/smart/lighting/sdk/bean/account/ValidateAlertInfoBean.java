package com.tuya.smart.lighting.sdk.bean.account;

/**
 * Whether an action is allowed: alert is true when it is not, with the title and text to show.
 */
public class ValidateAlertInfoBean {
    private boolean alert;
    private String title;
    private String content;

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
