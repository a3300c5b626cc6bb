/*
 * Packs the page offset and item id into a JSON body through toBody and returns the Api observable
 * for that item's purchase list, with RxSchedulers.io_main() applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.SoldDetail;
import net.ixrito.wkzjapp.ui.mine.contract.SoldDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The purchases of one sold item (itemid), one page from the offset start.
 */
public class SoldDetailModel implements SoldDetailContract.Model {
    @Override
    public Observable<BaseRespose<List<SoldDetail>>> getSoldDetail(int start, int itemid) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // Both ints go out as JSON numbers, so start 20 and itemid 8 give {"start":20,"itemid":8},
        // though the key order is not fixed.
        map.put("itemid", itemid);
        return Api.getDefault(1000).getSoldDtail(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<SoldDetail>>>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        // OkHttp encodes the JSON text with the media type's utf-8 charset.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
