/*
 * Builds the requests behind the user's own-file lists for three kinds of content: resources,
 * micro-lessons and questions. Each method puts its arguments into a map and sends it as JSON. It
 * then returns the server call composed with RxSchedulers.io_main, for the caller to subscribe to.
 * The question list uses a different endpoint, which also takes Api.getCacheControl().
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * One page of the user's own files in a folder (reskindid), sent as a JSON body; the resource
 * query also carries the resource type.
 */
public class MyAssignFileModel implements MyAssignFileContract.Model {

    @Override
    public Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start, int reskindid, String keyword, String restype) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("reskindid", reskindid);
        params.put("keyword", keyword);
        params.put("restype", restype);
        return Api.getDefault(1000).getMyResourceLevel(toBody(params))
                .compose(RxSchedulers.<BaseRespose<MyResourceLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start, int reskindid, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("reskindid", reskindid);
        params.put("keyword", keyword);
        return Api.getDefault(1000).getMyTinyClassLevel(toBody(params))
                .compose(RxSchedulers.<BaseRespose<MyTinyClassLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int start, int reskindid, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("reskindid", reskindid);
        params.put("keyword", keyword);
        // This is the only call here that passes Api.getCacheControl(); the other two send the
        // body alone.
        return Api.getDefault(1000).getQuestions(Api.getCacheControl(), toBody(params))
                .compose(RxSchedulers.<BaseRespose<MyQuestionLevel>>io_main());
    }

    /**
     * Gson serializes the map as one flat JSON object, with start and reskindid as JSON numbers.
     */
    private RequestBody toBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
    }
}
