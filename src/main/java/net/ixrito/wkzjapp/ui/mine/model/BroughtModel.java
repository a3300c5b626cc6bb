/*
 * Builds the bought-items query from four values, serializes it with toBody and calls
 * Api.getBroughtTinyClass, applying the RxSchedulers.io_main() transformer to the returned
 * Observable.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.ui.mine.contract.BroughtContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Bought items, one page from the offset start, filtered by type, keyword and month (time,
 * yyyy-MM).
 */
public class BroughtModel implements BroughtContract.Model {
    @Override
    public Observable<BaseRespose<List<Brought>>> getBroughtTinyClass(int start, String type, String keyword, String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("type", type);
        map.put("keyword", keyword);
        // The three filters are passed through as given. With Gson's defaults a null one is left
        // out of the JSON, so start 0 with type, keyword and time all null sends just {"start":0}.
        map.put("time", time);
        return Api.getDefault(1000).getBroughtTinyClass(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<Brought>>>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
