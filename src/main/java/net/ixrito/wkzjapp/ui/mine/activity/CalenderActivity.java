/*
 * Shows the live courses scheduled on the day picked in a calendar. Selecting a date builds a
 * midnight timestamp string for it, asks the presenter for that day's courses, and shows the
 * two-digit year and the month in the title bar's right text. Results arrive through showCalender.
 * If the data came from the network, it marks scheduled days on the calendar; it then fills the
 * list, using a single placeholder row when the day is empty. Tapping a course row opens its live
 * detail screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveCalender;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.LiveCalenderContract;
import net.ixrito.wkzjapp.ui.mine.model.LiveCalenderModel;
import net.ixrito.wkzjapp.ui.mine.presenter.LiveCalenderPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonTopLineDecoration;

public class CalenderActivity extends BaseActivity<LiveCalenderPresenter, LiveCalenderModel> implements LiveCalenderContract.View {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @Bind(R.id.calendarView)
    CalendarView calendarView;

    /**
     * Created in initRv. showCalender writes to it, so the list must be set up before any result
     * comes back.
     */
    private MultiItemRecycleViewAdapter<LiveCalender> adapter;

    private String monthday;
    /**
     * Built once and reused for every empty day, so the same placeholder object is shown each
     * time.
     */
    private List<LiveCalender> nullCourseList;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context,CalenderActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_calender;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Order matters: the placeholder list and the adapter must exist before the date listener
        // is registered, because the results of a selection are shown through both.
        initHeader();
        initNullCalendar();
        initRv();
        initCalendar();
    }

    // placeholder item (liveid -1) shown when the selected day has no courses
    private void initNullCalendar() {
        nullCourseList = new ArrayList<LiveCalender>();
        LiveCalender nullCalendar = new LiveCalender();
        nullCalendar.setLiveid(-1);
        nullCourseList.add(nullCalendar);
    }

    private void initCalendar() {
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                // Date parts are joined without zero padding, so month 3 and day 7 give
                // "<year>-3-7 00:00:00". That string is passed with the full date-time format to
                // TimeUtil.
                monthday = TimeUtil.getStringByFormat(calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay()+" 00:00:00",TimeUtil.dateFormatYMDHMS);
                getData();

                // Keeps characters 2 and 3 of the year string, which are the last two digits of a
                // four-digit year.
                String year = (calendar.getYear()+"").substring(2,4);
                ntb.setRightTitle(year+"年/"+calendar.getMonth()+"月");
            }
        });
    }

    private void getData() {
        mPresenter.getLiveCalender(monthday);
    }

    private void initRv() {

        MultiItemTypeSupport<LiveCalender> multiItemTypeSupport = new MultiItemTypeSupport<LiveCalender>() {
            @Override
            public int getLayoutId(int itemViewType) {
                // Type 0 maps to the placeholder layout and type 1 to the course layout; any other
                // type falls back to item_default.
                int resId = 0;
                switch (itemViewType){
                    case 0:
                        resId = R.layout.item_null_live_calendar;
                        break;
                    case 1:
                        resId = R.layout.item_live_calendar;
                        break;
                    default:
                        resId = R.layout.item_default;
                        break;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int position, LiveCalender liveCalender) {
                // The -1 liveid set in initNullCalendar is what routes the placeholder row to type
                // 0.
                return liveCalender.getLiveid()==-1?0:1;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<LiveCalender>(this,multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final LiveCalender liveCalender) {
                // Only course rows (type 1) get their fields bound; the placeholder layout is
                // shown as inflated.
                switch (helper.getItemViewType()){
                    case 1:
                        // Start and end times are parsed by TimeUtil.toDate and shown as hours and
                        // minutes through dateFormatHM.
                        helper.setText(R.id.tv_start_time,TimeUtil.getStringByFormat(TimeUtil.toDate(liveCalender.getStarttime()),TimeUtil.dateFormatHM));
                        helper.setText(R.id.tv_end_time,TimeUtil.getStringByFormat(TimeUtil.toDate(liveCalender.getEndtime()),TimeUtil.dateFormatHM));
                        helper.setText(R.id.tv_title,liveCalender.getLivetitle());
                        helper.setText(R.id.tv_lc_title,liveCalender.getChaptertitle());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (liveCalender.getLiveid()!=-1){
                                    JumpManager.getInstance().toLiveDetail(CalenderActivity.this,liveCalender.getLiveid(),1);
                                }
                            }
                        });
                        break;
                }
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new CommonTopLineDecoration(this));


    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.course_calendar));
        // The right title's text is set each time a date is selected, to the short year and the
        // month.
        ntb.setRightTitleVisibility(true);
    }
    @Override
    public void showCalender(boolean isFromNet,List<LiveCalender> liveCalenders) {
        // Scheme dates are refreshed only for network results; other results leave the calendar
        // marks as they were.
        if (isFromNet)calendarView.setSchemeDate(mPresenter.getSchemeCalendar());
        // A null list and an empty list both show the single placeholder row rather than a blank
        // list.
        if (liveCalenders==null||liveCalenders.size()==0){
            adapter.replaceAll(nullCourseList);
        }else {
            adapter.replaceAll(liveCalenders);
        }


    }

    /**
     * The loading and error callbacks from the view contract are left empty, so the screen shows
     * no spinner or error text for them.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


}
