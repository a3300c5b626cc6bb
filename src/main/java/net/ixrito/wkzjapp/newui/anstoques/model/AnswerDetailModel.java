/*
 * Builds the JSON request bodies for the answer-detail screen's four server calls and returns each
 * call as an Observable. Every method puts its arguments into a HashMap, serializes it with Gson,
 * wraps the JSON as a UTF-8 application/json RequestBody, and sends it through the Api instance
 * from getDefault(1000). Each result is composed with RxSchedulers.io_main() before the caller,
 * such as the presenter, subscribes.
 */
package net.ixrito.wkzjapp.newui.anstoques.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.newui.anstoques.contract.AnswerDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class AnswerDetailModel implements AnswerDetailContract.Model {
    @Override
    public Observable<BaseRespose<AnswerDetail>> getAnswerDetail(int answerid) {
        Map map = new HashMap();
        // Gson writes the int as a JSON number, so answerid 42 becomes the body {"answerid":42}.
        map.put("answerid", answerid);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json);
        return Api.getDefault(1000).getAnswerDetail(requestBody)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseRespose> praise(int answerid,String optype) {
        Map map = new HashMap();
        map.put("answerid", answerid);
        // optype is sent as the caller gives it; this method does not check its value.
        map.put("optype",optype);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json);
        return Api.getDefault(1000).praiseAnswer(requestBody)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseRespose> collect(int answerid, String optype) {
        // The body has the same shape as praise's, but it goes to favouriteAnswer instead.
        Map map = new HashMap();
        map.put("answerid", answerid);
        map.put("optype",optype);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json);
        return Api.getDefault(1000).favouriteAnswer(requestBody)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseRespose> comment(int answerid, String content, String isanonymous) {
        Map map = new HashMap();
        map.put("answerid", answerid);
        map.put("content",content);
        // isanonymous goes into the JSON as a string, not a boolean, because it is passed as a
        // String.
        map.put("isanonymous",isanonymous);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json);
        return Api.getDefault(1000).commentAnswer(requestBody)
                .compose(RxSchedulers.io_main());
    }
}
