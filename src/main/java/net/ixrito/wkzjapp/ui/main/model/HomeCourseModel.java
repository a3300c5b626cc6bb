/*
 * Requests one page of courses through Api, sending eight string filters as a JSON body. It
 * returns the Course list response as an Observable passed through RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.ui.main.contract.HomeCourseContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeCourseModel implements HomeCourseContract.Model {

    @Override
    public Observable<BaseRespose<List<Course>>> getHomeCourse(String start, String keyword, String gradedesc, String subjectdesc, String bookletdesc, String usertype, String schid, String idxshow) {
        Map<String, Object> params = new HashMap<>();
        // Every value here is a String, so each is sent as a JSON string: start "0" gives
        // "start":"0", not 0. Any null argument is left out of the body by Gson's default
        // settings, and key order follows the HashMap.
        params.put("start", start);
        params.put("keyword", keyword);
        params.put("gradedesc", gradedesc);
        params.put("subjectdesc", subjectdesc);
        params.put("bookletdesc", bookletdesc);
        params.put("usertype", usertype);
        params.put("schid", schid);
        params.put("idxshow", idxshow);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getHomeCourse(body)
                .compose(RxSchedulers.<BaseRespose<List<Course>>>io_main());
    }
}
