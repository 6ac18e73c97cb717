// Stand-in for Android-PickerView's TimePickerView (library not served): a dialog with a DatePicker, Cancel and OK.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Dialog dialog;
    private final LinearLayout container;

    public TimePickerView(Context context, final OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener, final View.OnClickListener cancelListener) {
        // Here the Dialog is always built, so getDialog never returns null; the library makes one
        // only after isDialog(true) and otherwise returns null from getDialog.
        dialog = new Dialog(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final DatePicker datePicker = new DatePicker(context);
        Calendar now = Calendar.getInstance();
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    if (changeListener != null) {
                        changeListener.onTimeSelectChanged(date(year, month, day));
                    }
                });
        container.addView(buttons);
        container.addView(datePicker);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dialog.dismiss();
        });
        ok.setOnClickListener(v -> {
            selectListener.onTimeSelect(date(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()), v);
            dialog.dismiss();
        });
        dialog.setContentView(container);
    }

    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }
}
