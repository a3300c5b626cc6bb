// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Bigkoo's Android-PickerView, not
// served by the registry): the chosen index of each wheel of an options picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
