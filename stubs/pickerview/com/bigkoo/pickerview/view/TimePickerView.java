// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Bigkoo's Android-PickerView, not served by the
// registry): wheels for the parts of a date and time the caller asks for (year, month, day, hours,
// minutes, seconds), within a range; returnData() gives the date shown to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private final boolean[] type;
    private final boolean cyclic;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder.Params params) {
        super(params.context);
        timeSelectListener = params.timeSelectListener;
        timeSelectChangeListener = params.timeSelectChangeListener;
        type = params.type != null && params.type.length == 6 ? params.type
                : new boolean[]{true, true, true, false, false, false};
        cyclic = params.cyclic;
        textSizeSp = params.textSizeSp > 0 ? params.textSizeSp : textSizeSp;
        if (params.startDate != null && params.endDate != null) {
            startDate = params.startDate;
            endDate = params.endDate;
        } else {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        setDecorView(params.decorView);
        setOutSideCancelable(params.outSideCancelable);
        if (params.backgroundColorSet) {
            setBackgroundColor(params.backgroundColor);
        }
        setUpContent(params.layoutRes, params.customListener, "timepicker");
        buildWheels(params.label);
        setDate(params.date != null ? params.date : Calendar.getInstance());
    }

    private void buildWheels(String[] labels) {
        wheelsLayout.removeAllViews();
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker wheel = newWheel();
            wheel.setWrapSelectorWheel(cyclic);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRanges();
                    if (timeSelectChangeListener != null) {
                        timeSelectChangeListener.onTimeSelectChanged(currentCalendar().getTime());
                    }
                }
            });
            wheels[i] = wheel;
            if (labels != null && i < labels.length && labels[i] != null && labels[i].length() > 0) {
                newLabel(labels[i]);
            }
        }
    }

    /** The wheels' values as a calendar; parts without a wheel are 0 (or January / day 1). */
    private Calendar currentCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int value = wheels[i].getValue();
                c.set(FIELDS[i], i == 1 ? value - 1 : value);
            }
        }
        return c;
    }

    /**
     * Only the year wheel follows startDate and endDate here; months, days and times keep their
     * full ranges even in the first or last year of the range, unlike the library, which narrows
     * those wheels at the ends of the range.
     */
    private void updateRanges() {
        Calendar c = currentCalendar();
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int min;
            int max;
            switch (i) {
                case 0:
                    min = startDate.get(Calendar.YEAR);
                    max = endDate.get(Calendar.YEAR);
                    break;
                case 1:
                    min = 1;
                    max = 12;
                    break;
                case 2:
                    min = 1;
                    max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            int value = wheel.getValue();
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(Math.max(min, Math.min(max, value)));
        }
    }

    public void setDate(Calendar date) {
        Calendar c = date;
        if (c.before(startDate)) {
            c = startDate;
        } else if (c.after(endDate)) {
            c = endDate;
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(0);
                wheels[i].setMaxValue(9999);
                int value = c.get(FIELDS[i]);
                wheels[i].setValue(i == 1 ? value + 1 : value);
            }
        }
        updateRanges();
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(currentCalendar().getTime(), clickView);
        }
    }
}
