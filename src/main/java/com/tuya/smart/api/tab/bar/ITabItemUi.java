package com.tuya.smart.api.tab.bar;

import android.view.View;

/** One button of the home screen's tab bar: a title over two icons (normal and selected). */
public interface ITabItemUi {
    void setTitle(String title);

    void setIconDrawable(int normalRes, int selectedRes);

    View getContentView();
}
