/*
 * Requests the detail for one course id through Api with a single-key JSON body. It returns the
 * CourseDetail response as an Observable passed through RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.course.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class CourseDetailModel implements CourseDetailContract.Model {

    @Override
    public Observable<BaseRespose<CourseDetail>> getPlayCourseDetail(int courseid) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as a JSON number, so courseid 9 becomes {"courseid":9}.
        params.put("courseid", courseid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getPlayCourseDetail(body)
                .compose(RxSchedulers.<BaseRespose<CourseDetail>>io_main());
    }
}
