/*
 * Shows a date picker in a DialogFragment whose setup dates travel as strings in the arguments
 * Bundle, so they are kept when the fragment is recreated. onCreateView parses them with
 * TimeUtil.dateFormatYMD2: the start date sets the earliest selectable day and the custom date
 * sets the date shown first, else today. Cancel dismisses the dialog; complete builds a midnight
 * date from the picker and passes it to the listener in the same format.
 */
package net.ixrito.wkzjapp.widegt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;

/**
 * Date picker for the praise ("expression") time range. It opens on the given date, if any, and
 * allows no day before the given start date, if any. "Complete" hands the date, as
 * {@link TimeUtil#dateFormatYMD2}, to the listener.
 */
public class TimePickerExpressionDialog extends DialogFragment {
    /**
     * The keys under which newInstance stores the two dates and onCreateView reads them back.
     */
    private static final String CUSTOM_TIME = "customTime";
    private static final String START_TIME = "startTime";

    private OnCompleteClickListener onCompleteListener;

    /**
     * Either string may be null or empty; onCreateView then skips that setting.
     */
    public static TimePickerExpressionDialog newInstance(String customTime, String startTime) {
        TimePickerExpressionDialog dialog = new TimePickerExpressionDialog();
        Bundle args = new Bundle();
        args.putString(CUSTOM_TIME, customTime);
        args.putString(START_TIME, startTime);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is a plain field, not in the arguments, so it is lost when the fragment is
     * recreated and has to be set again.
     */
    public void setOnCompleteListener(OnCompleteClickListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_picker_expression, container, false);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // An empty Bundle stands in when the fragment was built without newInstance, so both reads
        // below yield null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String customTime = args.getString(CUSTOM_TIME);
        String startTime = args.getString(START_TIME);

        // A start date that is empty, or that parses to null, leaves the picker with no lower
        // limit.
        if (!TextUtils.isEmpty(startTime)) {
            Date start = TimeUtil.getDateByFormat(startTime, TimeUtil.dateFormatYMD2);
            if (start != null) {
                datePicker.setMinDate(start.getTime());
            }
        }
        // Defaults to today when no custom date is given or it parses to null.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(customTime)) {
            Date custom = TimeUtil.getDateByFormat(customTime, TimeUtil.dateFormatYMD2);
            if (custom != null) {
                calendar.setTime(custom);
            }
        }
        // Calendar.MONTH is zero-based, the same as DatePicker's month, so no adjustment is
        // needed.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the hour, minutes, seconds and milliseconds, so only the chosen
                // day reaches the formatter.
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // With a listener set, the dialog stays open and the listener must close it; only
                // without one does complete dismiss it.
                if (onCompleteListener != null) {
                    onCompleteListener.setCompleteListener(TimeUtil.getStringByFormat(picked.getTime(), TimeUtil.dateFormatYMD2));
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    public interface OnCompleteClickListener {
        void setCompleteListener(String stringByFormat);
    }
}
