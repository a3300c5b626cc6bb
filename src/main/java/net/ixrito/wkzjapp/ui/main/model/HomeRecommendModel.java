/*
 * Sends the page offset and the grade and subject filters as one JSON body to Api.homeIndex, and
 * returns that Observable with the RxSchedulers.io_main() transformer applied.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeRecommend;
import net.ixrito.wkzjapp.ui.main.contract.HomeRecommendContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeRecommendModel implements HomeRecommendContract.Model {

    @Override
    public Observable<BaseRespose<HomeRecommend>> getHomeRecommend(int start, String gradedesc, String subjectdesc) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("gradedesc", gradedesc);
        params.put("subjectdesc", subjectdesc);
        // Key order follows HashMap iteration. With Gson's defaults a null filter drops its key,
        // so getHomeRecommend(0, null, "x") sends {"start":0,"subjectdesc":"x"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).homeIndex(body)
                .compose(RxSchedulers.<BaseRespose<HomeRecommend>>io_main());
    }
}
