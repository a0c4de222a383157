/*
 * Shows one row per device type on ChooseDialogViews and connects each row and the cancel row to
 * the listener. Each tap closes the dialog before it calls the listener, so the listener sees it
 * already dismissed.
 */
package com.tuya.smart.multileveldialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.multileveldialog.api.OnMultiDeviceChooseListener;

import java.util.List;

/**
 * Lists device types as "name (count)", the selected one highlighted. Picking a type tells the
 * listener its name and its id as the tag, and closes the dialog.
 */
public class MultiDeviceChooseDialog extends Dialog {

    public MultiDeviceChooseDialog(Context context, List<AreaDeviceSummary> types, String selectedId,
                                   final OnMultiDeviceChooseListener listener) {
        super(context);
        ChooseDialogViews views = new ChooseDialogViews(context, R.string.devicelist_choose_type);
        // types must not be null; an empty list shows only the title and cancel rows.
        for (final AreaDeviceSummary type : types) {
            // A type with a null id is never highlighted, even when selectedId is null. For
            // example, a type named Light with count 3 is shown as Light (3).
            views.addRow(type.getName() + " (" + type.getCount() + ")", type.getId() != null && type.getId().equals(selectedId),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the listener runs, so a listener that
                            // opens another dialog does not stack it on this one.
                            dismiss();
                            listener.onVerify(type, type.getName(), type.getId());
                        }
                    });
        }
        views.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        setContentView(views.root);
    }
}
