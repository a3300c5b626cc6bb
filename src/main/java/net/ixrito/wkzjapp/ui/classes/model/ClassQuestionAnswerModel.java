/*
 * Wraps two JSON POST calls for a class's question-and-answer feed: listing entries from a start
 * offset and deleting one entry by question id. Each builds a small map, serializes it with Gson
 * and returns the Api Observable with io_main applied, leaving subscription to the presenter.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.ui.classes.contract.ClassQuestionAnswerContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassQuestionAnswerModel implements ClassQuestionAnswerContract.Model {
    @Override
    public Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionAnswerList(int clsid, int start) {
        // Paging here goes by a start offset, not a page number; the presenter's hasMore compares
        // that offset with the total count the server returns.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(map));
        return Api.getDefault(1000)
                .getQuestionAnswerList(body)
                .compose(RxSchedulers.<BaseRespose<List<QuestionAnswerBean>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteQuestionAnswer(int questionid) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(map));
        return Api.getDefault(1000)
                .deleteQuestionAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }
}
