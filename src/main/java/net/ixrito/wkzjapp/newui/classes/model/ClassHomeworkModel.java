/*
 * Sends one page request for a class's homework list and returns it as an Observable for the
 * presenter to subscribe to. The class id, page offset and search keyword are packed into a JSON
 * body and posted through the shared Api client with a cache-control value.
 */
package net.ixrito.wkzjapp.newui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassHomeworkModel implements ClassHomeworkContract.Model {
    @Override
    public Observable<BaseRespose<List<HomeworkPreview>>> getClassHomework(int clsid, int start, String keyword) {
        // The map keys become the JSON field names, so clsid 7, start 20 and keyword "math"
        // serialize to an object with "clsid":7, "start":20 and "keyword":"math".
        Map<String,Object> map = new HashMap<>();
        map.put("clsid",clsid);
        map.put("start",start);
        map.put("keyword",keyword);

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"),postInfoStr);

        // Nothing is sent until the returned Observable is subscribed. The shared RxSchedulers
        // transformer is applied here so every caller gets the same scheduling.
        return Api.getDefault(1000)
                .getHomeWorks(Api.getCacheControl(),body)
                .compose(RxSchedulers.<BaseRespose<List<HomeworkPreview>>>io_main());
    }
}
