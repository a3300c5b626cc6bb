/*
 * Sends the page offset and tiny-class id as a JSON body made by toBody to Api's looking-record
 * call and returns that observable with RxSchedulers.io_main() applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import net.ixrito.wkzjapp.ui.mine.contract.TinyLookingRecordContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Who watched one tiny class (resid), one page from the offset start.
 */
public class TinyLookingRecordModel implements TinyLookingRecordContract.Model {
    @Override
    public Observable<BaseRespose<List<TinyClassLookingRecord>>> getTinyClassLookingRecord(int start, String resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // resid is a String here, so Gson writes it as a JSON string, as in
        // {"resid":"42","start":0}, unlike the int resid other models send; a null resid is left
        // out of the body.
        map.put("resid", resid);
        return Api.getDefault(1000).getTinyClassLookingRecord(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<TinyClassLookingRecord>>>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        // UTF-8 comes from the media type's charset, which OkHttp uses to encode the string.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
