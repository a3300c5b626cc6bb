/*
 * Turns the micro-lesson detail screen's requests into server calls: loading the detail, praise
 * and favorite with an optype, recording a visit, and posting a comment. It keeps no state, so
 * each method stands alone and they can be called in any order. The caller subscribes to the
 * Observable each method returns.
 */
package net.ixrito.wkzjapp.newui.microlesson.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.newui.microlesson.contract.MicroLessonVideoDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Each call sends its arguments as a JSON object body keyed by msid and delivers the result
 * through RxSchedulers.io_main().
 */
public class MicroLessonVideoDetailModel implements MicroLessonVideoDetailContract.Model {
    @Override
    public Observable<BaseRespose<MicroLessonVideoDetail>> getMicroLessonVideoDetail(int msid) {
        // A raw Map, so values of any type can go in; msid is sent as a JSON number.
        Map map = new HashMap();
        map.put("msid", msid);
        return Api.getDefault(1000).getMicroLessonVideoDetail(toBody(map))
                .compose(RxSchedulers.<BaseRespose<MicroLessonVideoDetail>>io_main());
    }

    @Override
    public Observable<BaseRespose> praiseMicroLesson(int msid, String type) {
        Map map = new HashMap();
        map.put("msid", msid);
        // type goes under the key optype as given, with no check on its value.
        map.put("optype", type);
        return Api.getDefault(1000).praiseMicroLesson(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> favoriteMicroLesson(int msid, String type) {
        Map map = new HashMap();
        map.put("msid", msid);
        map.put("optype", type);
        return Api.getDefault(1000).favoriteMicroLesson(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose> recordVisit(int msid) {
        Map map = new HashMap();
        map.put("msid", msid);
        return Api.getDefault(1000).recordVisit(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    /**
     * The screen passes msid, the comment text, the score and the anonymous flag ("1" or "0"), in
     * that order.
     */
    @Override
    public Observable<BaseRespose> submitMicroLessonVideoComment(int msid, String content, String score, String isanonymous) {
        // All four values go in as given; score stays a string, so it is sent as JSON text rather
        // than a number, and any null value is left out.
        Map map = new HashMap();
        map.put("msid", msid);
        map.put("content", content);
        map.put("score", score);
        map.put("isanonymous", isanonymous);
        return Api.getDefault(1000).submitMicroLessonVideoComment(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    private RequestBody toBody(Map map) {
        // Gson serializes the map into one flat JSON object, which becomes the request body for
        // every endpoint here.
        String json = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }
}
