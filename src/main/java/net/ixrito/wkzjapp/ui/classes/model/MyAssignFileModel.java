/*
 * Loads three paged listings, for question, tiny-class and resource levels, from three Api
 * endpoints. Each method builds the same JSON body from start, reskindid and keyword, and returns
 * an Observable passed through RxSchedulers.io_main(). The methods differ only in the endpoint and
 * the response type they use. Only the question call also passes Api.getCacheControl() to its
 * endpoint.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.ui.classes.contract.MyAssignFileContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MyAssignFileModel implements MyAssignFileContract.Model {

    @Override
    public Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int start, int reskindid, String keyword) {
        // start and reskindid serialize as JSON numbers. With start 20, reskindid 3 and keyword
        // "a", the body is {"start":20,"reskindid":3,"keyword":"a"}, with keys in HashMap order,
        // and a null keyword is omitted.
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("reskindid", reskindid);
        params.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getQuestions(Api.getCacheControl(), body)
                .compose(RxSchedulers.<BaseRespose<MyQuestionLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start, int reskindid, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("reskindid", reskindid);
        params.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getMyTinyClassLevel(body)
                .compose(RxSchedulers.<BaseRespose<MyTinyClassLevel>>io_main());
    }

    @Override
    public Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start, int reskindid, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("reskindid", reskindid);
        params.put("keyword", keyword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getMyResourceLevel(body)
                .compose(RxSchedulers.<BaseRespose<MyResourceLevel>>io_main());
    }
}
