/*
 * Fetches one page of trends: the offset goes into a JSON body for Api.getTrends, and the
 * resulting Observable gets the RxSchedulers.io_main() transformer.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.ui.main.contract.TrendsDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class TrendsDetailModel implements TrendsDetailContract.Model {

    @Override
    public Observable<BaseRespose<List<Trends>>> getTrends(int start) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        // The body holds only the offset, so start 20 sends {"start":20}; OkHttp encodes the
        // string as utf-8, the charset named in the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getTrends(body)
                .compose(RxSchedulers.<BaseRespose<List<Trends>>>io_main());
    }
}
