/*
 * Requests one page of a live listing from Api's getFamousList endpoint, with start and four
 * string filters in a JSON body. It returns the HomeLive response as an Observable passed through
 * RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeLive;
import net.ixrito.wkzjapp.ui.main.contract.HomeLiveContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeLiveModel implements HomeLiveContract.Model {

    @Override
    public Observable<BaseRespose<HomeLive>> getHomeLive(int start, String keyword, String gradedesc, String livetype, String subjectdesc) {
        Map<String, Object> params = new HashMap<>();
        // start is an int and is sent as a JSON number, while the four filters are sent as
        // strings. start 10 with livetype "1" gives "start":10 and "livetype":"1", and null
        // filters are omitted by Gson's defaults.
        params.put("start", start);
        params.put("keyword", keyword);
        params.put("gradedesc", gradedesc);
        params.put("livetype", livetype);
        params.put("subjectdesc", subjectdesc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getFamousList(body)
                .compose(RxSchedulers.<BaseRespose<HomeLive>>io_main());
    }
}
