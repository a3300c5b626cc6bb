/*
 * Keeps a per-day cache of live sessions for the calendar screen and derives marker entries for
 * the calendar widget from it. getLiveCalender either serves a month already fetched from
 * calenderMap, or asks the model for that month, groups the sessions by start day in the map step,
 * then in _onNext rebuilds the markers, records the month and shows the requested day. The fields
 * persist across calls: calenderMonthList decides whether to hit the network, while
 * groupedMonthList stops a month from being grouped twice.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import com.haibin.calendarview.Calendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveCalender;
import net.ixrito.wkzjapp.ui.mine.contract.LiveCalenderContract;

import rx.functions.Func1;

public class LiveCalenderPresenter extends LiveCalenderContract.Presenter{
    /**
     * Key is a day string in dateFormatYMD; value is every session whose start time falls on that
     * day.
     */
    private Map<String, List<LiveCalender>> calenderMap = new HashMap<>(); //日历暂存
    private List<String> calenderMonthList = new ArrayList<>();  //已经请求的日历在后台的年月
    private List<Calendar> schemeCalendar = new ArrayList<>();  //控件的scheme日历
    /**
     * Filled inside the map step under its own lock. A month reaches calenderMonthList only later,
     * in _onNext, so two requests for one month can both pass the first check.
     */
    private final List<String> groupedMonthList = new ArrayList<>();  //已经分组进calenderMap的年月



    @Override
    public void getLiveCalender(String monthday) {
        String requestTime = getStringByFormat(monthday, TimeUtil.dateFormatYM);
        // Cached month: show the day's list without a request. The flag is false here and true
        // after a fresh fetch, and a day with no entry gives null.
        if (calenderMonthList.contains(requestTime)){
            mView.showCalender(false, calenderMap.get(getStringByFormat(monthday, TimeUtil.dateFormatYMD)));
            return;
        }
        mModel.getLiveCalender(monthday).map(new Func1<BaseRespose<List<LiveCalender>>, Object>() {
            @Override
            public BaseRespose<List<LiveCalender>> call(BaseRespose<List<LiveCalender>> basebaseRespose) {
                List<LiveCalender> data = basebaseRespose.getData();
                // No data: null goes on to _onNext, which still records the month as requested, so
                // an empty month is not fetched again.
                if (data == null || data.size() == 0){
                    return null;
                }
                synchronized (groupedMonthList) {
                    if (groupedMonthList.contains(requestTime)) {
                        return basebaseRespose;
                    }
                    groupedMonthList.add(requestTime);
                }
                for (int i = 0; i < data.size(); i++) {
                    LiveCalender liveCalender = data.get(i);
                    // Group by start day, so two sessions starting on the same day end up in one
                    // list under that day's key.
                    String startTime = getStringByFormat(liveCalender.getStarttime(),TimeUtil.dateFormatYMD);
                    List<LiveCalender> mapliveCalenders = calenderMap.get(startTime);
                    if (mapliveCalenders == null) {
                        List<LiveCalender> liveCalenders = new ArrayList<>();
                        liveCalenders.add(liveCalender);
                        calenderMap.put(startTime,liveCalenders);
                    }else {
                        mapliveCalenders.add(liveCalender);
                    }
                }
                return basebaseRespose;
            }
        }).subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object basebaseRespose) {
                updateSchemeCalendar();
                String requestTime = getStringByFormat(monthday, TimeUtil.dateFormatYM);
                if (!calenderMonthList.contains(requestTime)){
                    calenderMonthList.add(requestTime);
                }
                String currentTime = getStringByFormat(monthday, TimeUtil.dateFormatYMD);

                mView.showCalender(true, calenderMap.get(currentTime));
            }
        });

    }
    //日期转字符串
    private String getStringByFormat(String monthday, String dateFormat) {
        return TimeUtil.getStringByFormat(TimeUtil.toDate(monthday).getTime(), dateFormat);
    }

    public List<Calendar> getSchemeCalendar() {
        return schemeCalendar;
    }

    //更新schemeCalendar
    public void updateSchemeCalendar() {
        Set<String> strings = calenderMap.keySet();
        // Today at day precision, got by formatting now and parsing it back, so today's key
        // compares equal instead of as past.
        long currentDayTime = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD, TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMD));
        for (String key : strings) {
            long datelongMills = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD, key);
            if (datelongMills > currentDayTime) {
                // Key layout is year in characters 0-3, month in 5-6 and day in 8-9, so 2021-05-09
                // gives 2021, 5, 9. Future days get _after, past days get _pre and today gets
                // _now.
                schemeCalendar.add(getSingleSchemeCalendar(Integer.parseInt(key.substring(0,4)), Integer.parseInt(key.substring(5,7)), Integer.parseInt(key.substring(8,10)),"_after"));
            }else if (datelongMills < currentDayTime) {
                schemeCalendar.add(getSingleSchemeCalendar(Integer.parseInt(key.substring(0,4)), Integer.parseInt(key.substring(5,7)), Integer.parseInt(key.substring(8,10)),"_pre"));
            }else{
                schemeCalendar.add(getSingleSchemeCalendar(Integer.parseInt(key.substring(0,4)), Integer.parseInt(key.substring(5,7)), Integer.parseInt(key.substring(8,10)),"_now"));
            }
        }
    }

    private Calendar getSingleSchemeCalendar(int year, int month, int day, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(text);
        return calendar;
    }

    public Map<String, List<LiveCalender>> getCalenderMap() {
        return calenderMap;
    }
}
