// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectChangeListener (Bigkoo's Android-PickerView):
// the date the wheels show each time one turns.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
