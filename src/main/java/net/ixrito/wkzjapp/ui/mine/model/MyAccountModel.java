/*
 * Collects the page offset and four filter strings in a map, sends them as JSON through
 * Api.getAccountInfo and applies the RxSchedulers.io_main() transformer. The reply is wrapped in
 * AccountResponse rather than BaseRespose.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AccountResponse;
import net.ixrito.wkzjapp.ui.mine.contract.MyAccountContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Account records, one page from the offset start, filtered by trade type, target type, status and time.
 */
public class MyAccountModel implements MyAccountContract.Model {
    @Override
    public Observable<AccountResponse<List<AccountInfo>>> getAccountInfo(int start, String tradetype, String targettype, String status, String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("tradetype", tradetype);
        map.put("targettype", targettype);
        map.put("status", status);
        // With Gson's defaults any null filter is dropped from the JSON, so start 0 with only
        // status "x" set sends {"start":0,"status":"x"}.
        map.put("time", time);
        return Api.getDefault(1000).getAccountInfo(toBody(map))
                .compose(RxSchedulers.<AccountResponse<List<AccountInfo>>>io_main());
    }

    /**
     * The utf-8 charset comes from the media type.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
