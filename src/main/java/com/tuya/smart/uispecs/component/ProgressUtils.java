/*
 * Shows a non-cancelable dialog holding a spinner over an Activity and keeps it in a static field
 * so a later call can dismiss it. At most one such dialog is tracked at a time.
 */
package com.tuya.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * One full-page loading view at a time, shown over the given Activity until hidden.
 */
public class ProgressUtils {
    /**
     * The one tracked dialog; null when none is tracked.
     */
    private static Dialog sLoading;

    public static void showLoadingViewFullPage(Context context) {
        // A dialog needs a live Activity, so other contexts and finishing activities are ignored
        // without notice.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Removes any earlier dialog first, so it is not left on screen without a reference.
        hideLoadingViewFullPage();
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        sLoading = dialog;
    }

    public static void hideLoadingViewFullPage() {
        if (sLoading != null) {
            if (sLoading.isShowing()) {
                sLoading.dismiss();
            }
            // Cleared whether or not the dialog was still showing, so a second hide does nothing.
            sLoading = null;
        }
    }
}
