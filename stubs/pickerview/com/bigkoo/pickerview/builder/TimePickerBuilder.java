// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder (Bigkoo's Android-PickerView, not served by
// the registry): collects the settings of a TimePickerView and makes it.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Chains setters that fill one Params object and passes it whole to TimePickerView on build; only
 * part of the library builder's setters exist here, with none for button texts or a title, for
 * instance.
 */
public class TimePickerBuilder {

    /** The settings a TimePickerView is made from. */
    public static class Params {
        public Context context;
        public OnTimeSelectListener timeSelectListener;
        public OnTimeSelectChangeListener timeSelectChangeListener;
        public boolean[] type;
        public String[] label;
        public boolean cyclic;
        public int layoutRes;
        public CustomListener customListener;
        public int dividerColor;
        public int textSizeSp;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public ViewGroup decorView;
        public boolean backgroundColorSet;
        public int backgroundColor;
        public boolean outSideCancelable = true;
    }

    private final Params params = new Params();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        params.context = context;
        params.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        params.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String labelYear, String labelMonth, String labelDay, String labelHours,
                                      String labelMins, String labelSeconds) {
        params.label = new String[]{labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds};
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        params.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        params.layoutRes = res;
        params.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        params.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        params.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        params.textSizeSp = textSizeContent;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        params.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        params.startDate = startDate;
        params.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        params.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setBackgroundId(int backgroundColor) {
        params.backgroundColorSet = true;
        params.backgroundColor = backgroundColor;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        params.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(params);
    }
}
