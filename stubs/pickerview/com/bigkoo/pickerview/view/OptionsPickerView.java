// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Bigkoo's Android-PickerView, not served by the
// registry): one to three linked wheels of options; confirming gives the chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        optionsSelectListener = listener;
        setUpContent(0, null, "optionspicker");
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = newWheel();
        wheel2 = options2Items != null ? newWheel() : null;
        wheel3 = options3Items != null ? newWheel() : null;
        fill(wheel1, options1Items);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshSecond();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshThird();
                }
            });
        }
        refreshSecond();
    }

    private void refreshSecond() {
        if (wheel2 == null) {
            return;
        }
        int i = wheel1.getValue();
        fill(wheel2, i < options2Items.size() ? options2Items.get(i) : null);
        refreshThird();
    }

    private void refreshThird() {
        if (wheel3 == null) {
            return;
        }
        int i = wheel1.getValue();
        int j = wheel2.getValue();
        List<List<T>> second = i < options3Items.size() ? options3Items.get(i) : null;
        fill(wheel3, second != null && j < second.size() ? second.get(j) : null);
    }

    private void fill(NumberPicker wheel, List<T> items) {
        int count = items == null ? 0 : items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] labels = new String[count];
            for (int k = 0; k < count; k++) {
                // Labels come only from String.valueOf, so an item that implements the library's
                // IPickerViewData shows its toString here, not its getPickerViewText as in the
                // library.
                labels[k] = String.valueOf(items.get(k));
            }
            wheel.setDisplayedValues(labels);
        } else {
            wheel.setDisplayedValues(new String[]{""});
        }
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        if (wheel1 != null) {
            wheel1.setValue(option1);
            refreshSecond();
        }
        if (wheel2 != null) {
            wheel2.setValue(option2);
            refreshThird();
        }
        if (wheel3 != null) {
            wheel3.setValue(option3);
        }
    }

    @Override
    public void returnData() {
        if (optionsSelectListener != null && wheel1 != null && options1Items != null && !options1Items.isEmpty()) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2 != null ? wheel2.getValue() : 0,
                    wheel3 != null ? wheel3.getValue() : 0, clickView);
        }
    }
}
