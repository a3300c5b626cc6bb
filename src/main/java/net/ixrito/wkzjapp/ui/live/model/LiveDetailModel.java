/*
 * Requests the detail for one live id through Api with a single-key JSON body. It returns the
 * LiveDetail response as an Observable passed through RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.live.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class LiveDetailModel implements LiveDetailContract.Model {

    @Override
    public Observable<BaseRespose<LiveDetail>> getLiveDetail(int liveid) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as a JSON number, so liveid 8 becomes {"liveid":8}.
        params.put("liveid", liveid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getLiveDetail(body)
                .compose(RxSchedulers.<BaseRespose<LiveDetail>>io_main());
    }
}
