package com.tuya.smart.transfer.lighting.bean;

/**
 * A label with the number of devices that carry it.
 */
public class LabelInfoBean {
    private Label label;
    private int count;

    public LabelInfoBean(Label label, int count) {
        this.label = label;
        this.count = count;
    }

    public Label getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
