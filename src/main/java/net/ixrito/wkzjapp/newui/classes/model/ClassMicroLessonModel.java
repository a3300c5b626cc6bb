/*
 * Sends one page request for a class's micro-lesson list and returns it as an Observable. The
 * class id and page offset are serialized to a JSON body and posted through the shared Api client.
 */
package net.ixrito.wkzjapp.newui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassMicroLessonModel implements ClassMicroLessonContract.Model {
    @Override
    public Observable<BaseRespose<List<MicroLesson>>> getMicroLessonList(int clsid, int start) {
        // Unlike the homework request there is no keyword, so the body holds only the "clsid" and
        // "start" fields.
        Map<String,Object> map = new HashMap<>();
        map.put("clsid",clsid);
        map.put("start",start);

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        // This call passes no cache-control argument, only the body. The shared scheduler
        // transformer is applied before the Observable is returned.
        return Api.getDefault(1000)
                .getMicroLessonList(body)
                .compose(RxSchedulers.<BaseRespose<List<MicroLesson>>>io_main());
    }
}
