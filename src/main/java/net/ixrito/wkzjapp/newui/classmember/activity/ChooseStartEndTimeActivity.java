/*
 * Lets the user pick a date range: two check boxes show the start and end dates as text, and a
 * year-month-day wheel picker inside fl_time_picker edits whichever box is checked. initView reads
 * the incoming dates and builds the picker first, because updateChooseTime calls pvTime. It then
 * checks the start box and fills both boxes. Each wheel movement pushes the current date to
 * onTimeSelect, which writes it into the checked box and into startTime or endTime. Save posts
 * both strings as an event through mRxManager and closes the screen, and cancel closes it without
 * posting.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bilibili.annotation.annotation.Explain;
import com.socks.library.KLog;

import java.util.Calendar;
import java.util.Date;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.ChooseStartEndTimeEven;

/**
 * 选择开始,结束时间
 */
@Explain(createtime = "2018/9/20", creator = "Tomoe", desc = "选择查看表现时间段")
public class ChooseStartEndTimeActivity extends BaseActivity {

    private static final String TAG = "ChooseStartEndTimeActivity";
    @Bind(R.id.fl_time_picker)
    FrameLayout fl_time_picker;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.cb_start)
    CheckBox cb_start;
    @Bind(R.id.cb_end)
    CheckBox cb_end;
    private TimePickerView pvTime;
    /**
     * startTime and endTime start as the launch extras with dashes instead of dots, are replaced
     * by displayChooseTime, and are the values sent on save.
     */
    private String startTime;
    private String endTime;

    /**
     * The keys must match the ones getIntentData reads. Dates may use dots as separators, because
     * "2018.09.20" is turned into "2018-09-20" before parsing.
     */
    public static Intent getLaunchIntent(Context context, String start,String end) {
        Intent intent = new Intent(context, ChooseStartEndTimeActivity.class);
        intent.putExtra("tag_start_time", start);
        intent.putExtra("tag_end_time", end);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classmember_act_choose_start_end_time;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order matters. getIntentData fills the strings before initCheckBox shows them.
     * initTimePicker creates pvTime before updateChooseTime uses it. checkStart makes the start
     * box the first one edited.
     */
    @Override
    public void initView() {
        initHeader();
        getIntentData();
        initTimePicker();
        checkStart();
        initCheckBox();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        startTime = intent.getStringExtra("tag_start_time");
        endTime = intent.getStringExtra("tag_end_time");

        // replaceAll takes a regex, so the dot is escaped; an unescaped "." would match every
        // character. Both extras must be present, since replaceAll is called on them directly.
        startTime = startTime.replaceAll("\\.", "-");
        endTime = endTime.replaceAll("\\.", "-");

    }

    private void initCheckBox() {
        cb_start.setText(startTime);
        cb_end.setText(endTime);
        // The picker opens on the start date, to match the start box that checkStart already
        // checked.
        updateChooseTime(startTime);
        cb_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                // A click toggles the box before onClick runs. If it is now checked, it becomes
                // the only checked box and the picker jumps to its date. If the click unchecked
                // the box that was already selected, it is checked again, so one box always stays
                // selected.
                if (checkBox.isChecked()) {
                    checkStart();
                    String start = cb_start.getText().toString();
                    updateChooseTime(start);
                } else {
                    //必须有选中的
                    checkBox.setChecked(true);
                }
            }
        });

        cb_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    checkEnd();
                    String end = cb_end.getText().toString();
                    updateChooseTime(end);
                } else {
                    //必须有选中的
                    checkBox.setChecked(true);
                }
            }
        });
    }

    /**
     * Parses the text with TimeUtil's dateFormatYMD1 pattern and moves the wheels to that date.
     * Null or empty text leaves the picker unchanged. The parameter shadows the field and is used
     * for both boxes.
     */
    private void updateChooseTime(String startTime) {
        if(!TextUtils.isEmpty(startTime)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtil.getDateByFormat(startTime, TimeUtil.dateFormatYMD1));
            pvTime.setDate(calendar);
        }
    }

    /**
     * 选中开始
     */
    private void checkStart() {
        cb_start.setChecked(true);
        cb_end.setChecked(false);
    }
    /**
     * 选中结束
     */
    private void checkEnd() {
        cb_start.setChecked(false);
        cb_end.setChecked(true);
    }


    /**
     * The selectable range runs from 23 January 2014 to 28 December 2028; Calendar months count
     * from zero, so 0 is January and 11 is December. Today is preselected until initCheckBox moves
     * the wheels to the start date.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 0, 23);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 11, 28);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date, View v) {
                //回调时
                KLog.i(TAG, "onTimeSelect");
                displayChooseTime(date);
            }
        })
                .setLayoutRes(R.layout.classmember_pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // returnData hands the current wheel date to the OnTimeSelectListener on every
                    // scroll, so the checked box updates live without a confirm button.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        //滑动时
                        pvTime.returnData();
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(ContextCompat.getColor(this, R.color.app_base_background))
                .setContentTextSize(22)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(fl_time_picker)
                .setBackgroundId(0)
                .setOutSideCancelable(false)
                .build();
        pvTime.setKeyBackCancelable(false);
        pvTime.show(false);
    }

    /**
     * Formats the date with the same dateFormatYMD1 pattern that updateChooseTime parses, so box
     * text always parses back. Only the checked box changes; if neither box is checked, nothing is
     * updated.
     */
    private void displayChooseTime(Date date) {
        String timeDisplay = TimeUtil.getStringByFormat(date, TimeUtil.dateFormatYMD1);

        if(cb_start.isChecked()) {
            cb_start.setText(timeDisplay);
            startTime = timeDisplay;
        } else if(cb_end.isChecked()) {
            cb_end.setText(timeDisplay);
            endTime = timeDisplay;
        }
    }

    private void initHeader() {
        tb.setBackVisibility(false);
        tb.setLeftTextVisibility(true);
        tb.setLeftText(getString(R.string.cancel));
        tb.setTitleText(getString(R.string.choose_time));
        tb.setRightTitle(getString(R.string.save));
        tb.setRightTitleVisibility(true);
        // The left text acts as cancel: the activity finishes without posting the event, so the
        // caller keeps its old range.
        tb.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // Subscribers to "choose_start_end_time_success" receive the current start and end
                // strings. Either value is still the launch extra if that box was never edited.
                mRxManager.post("choose_start_end_time_success", new ChooseStartEndTimeEven(startTime, endTime));
                finish();
            }
        });
    }
}
