/*
 * Builds the JSON request for one month of the live calendar and returns the API call as an
 * Observable, with the RxSchedulers io_main transformer composed on, for the presenter to
 * subscribe to.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.LiveCalender;
import net.ixrito.wkzjapp.ui.mine.contract.LiveCalenderContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class LiveCalenderModel implements LiveCalenderContract.Model{
    @Override
    public Observable<BaseRespose<List<LiveCalender>>> getLiveCalender(String monthday) {
        Map<String, Object> map = new HashMap<>();
        // Only the year and month of monthday are sent, so any day in a month asks for that whole
        // month.
        String yearMonth = TimeUtil.getStringByFormat(TimeUtil.toDate(monthday).getTime(), TimeUtil.dateFormatYM);
        map.put("starttime", yearMonth);

        String strEntity = new Gson().toJson(map);
        // The map becomes the JSON body, a single starttime field holding that year-month string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);

        return Api.getDefault(1000).getLiveCalender(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveCalender>>>io_main());
    }
}
