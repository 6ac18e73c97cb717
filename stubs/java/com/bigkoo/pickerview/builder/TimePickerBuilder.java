// Stand-in for Android-PickerView's TimePickerBuilder (library not served): collects the listeners of a date picker; wheel styling has no effect here.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener selectListener;
    private OnTimeSelectChangeListener changeListener;
    private View.OnClickListener cancelListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /** The stand-in picks year, month and day ({true, true, true, false, false, false}). */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    /** The stand-in always shows in a dialog. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, selectListener, changeListener, cancelListener);
    }
}
