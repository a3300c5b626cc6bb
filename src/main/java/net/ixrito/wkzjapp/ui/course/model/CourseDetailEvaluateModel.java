/*
 * Fetches one page of comments for a course through Api, with courseid and start in a JSON body.
 * It returns the CommentWithData response as an Observable passed through RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.course.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailEvaluateContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class CourseDetailEvaluateModel implements CourseDetailEvaluateContract.Model {

    @Override
    public Observable<BaseRespose<CommentWithData>> getCommentList(int courseid, int start) {
        // Both are ints, so courseid 5 and start 10 give {"courseid":5,"start":10}, with key order
        // left to HashMap.
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", courseid);
        params.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getCourseDetailEvaluate(body)
                .compose(RxSchedulers.<BaseRespose<CommentWithData>>io_main());
    }
}
