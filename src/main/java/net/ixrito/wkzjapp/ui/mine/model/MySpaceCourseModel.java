/*
 * Sends a user id and a page offset as JSON to Api.getSomeOneCourses, and returns a single
 * MySpaceCourse with the RxSchedulers.io_main() transformer applied.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MySpaceCourse;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceCourseContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * One user's courses, one page from the offset start.
 */
public class MySpaceCourseModel implements MySpaceCourseContract.Model {
    @Override
    public Observable<BaseRespose<MySpaceCourse>> getSomeOneCourseList(int userid, int start) {
        Map<String, Object> map = new HashMap<>();
        // Both values are ints, and the parameter order puts userid before start, so userid 12 and
        // start 20 send {"userid":12,"start":20}, in HashMap order.
        map.put("userid", userid);
        map.put("start", start);
        return Api.getDefault(1000).getSomeOneCourses(toBody(map))
                .compose(RxSchedulers.<BaseRespose<MySpaceCourse>>io_main());
    }

    /**
     * Gson writes the map as a JSON object, and OkHttp encodes it as utf-8.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
