/*
 * Requests one page of answers for an item through Api, with start and itemid in a JSON body, and
 * returns the parsed OtherStuAnswer response as an Observable passed through
 * RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.OtherStuAnswer;
import net.ixrito.wkzjapp.ui.classes.contract.OtherStuAnswerContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class OtherStuAnswerModel implements OtherStuAnswerContract.Model {

    @Override
    public Observable<BaseRespose<OtherStuAnswer>> getOtherAnswer(int start, int itemid) {
        // Both values are ints and serialize as numbers, so start 0 and itemid 7 give
        // {"start":0,"itemid":7}, with key order left to HashMap.
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("itemid", itemid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getOtherStuAnswer(body)
                .compose(RxSchedulers.<BaseRespose<OtherStuAnswer>>io_main());
    }
}
