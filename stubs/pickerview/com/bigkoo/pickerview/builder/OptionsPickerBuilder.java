// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Bigkoo's Android-PickerView, not served
// by the registry): makes an OptionsPickerView that reports to the given listener.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * This stub has only build(); the library's builder also offers setters for text, colours, sizes
 * and layout.
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, listener);
    }
}
