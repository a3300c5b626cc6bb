/*
 * The page offset alone is put in a map, serialized to JSON by toBody and sent through Api, and
 * the returned observable gets RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.SoldTinyClass;
import net.ixrito.wkzjapp.ui.mine.contract.SoldContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The items the user sold, one page from the offset start.
 */
public class SoldModel implements SoldContract.Model {
    @Override
    public Observable<BaseRespose<List<SoldTinyClass>>> getSoldTinyClass(int start) {
        Map<String, Object> map = new HashMap<>();
        // start is an item offset, not a page number, so the body for the first page is just
        // {"start":0}.
        map.put("start", start);
        return Api.getDefault(1000).getSoldTinyClass(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<SoldTinyClass>>>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        // A new Gson is built for each call, and the map becomes a JSON object encoded as UTF-8
        // per the media type.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
