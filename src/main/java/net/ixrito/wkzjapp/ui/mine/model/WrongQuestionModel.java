/*
 * Two requests, a filtered page of wrong questions and a deletion by ids, each built as a map,
 * serialized to a JSON body by toBody and sent through Api, with RxSchedulers.io_main() applied to
 * the observable.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.WrongQuestion;
import net.ixrito.wkzjapp.ui.mine.contract.WrongQuestionContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The user's wrong questions, one page from the offset start with the list's filters, and deleting them by id.
 */
public class WrongQuestionModel implements WrongQuestionContract.Model {
    @Override
    public Observable<BaseRespose<List<WrongQuestion>>> getWrongQuestions(int start, String subjectdesc, String type, String code, String taskid, String clogid) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // The five filters are Strings passed through unchanged, and with Gson's default settings
        // any that is null is dropped from the body, so only the set filters are sent.
        map.put("subjectdesc", subjectdesc);
        map.put("type", type);
        map.put("code", code);
        map.put("taskid", taskid);
        map.put("clogid", clogid);
        return Api.getDefault(1000).getWrongQuestions(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<WrongQuestion>>>io_main());
    }

    @Override
    public Observable<BaseRespose> deleteWrongQuestion(List<Integer> wrongid) {
        Map<String, Object> map = new HashMap<>();
        // wrongid is serialized as a JSON array, so [4, 9] gives {"wrongid":[4,9]}; the answer is
        // read as a plain BaseRespose with no data type.
        map.put("wrongid", wrongid);
        return Api.getDefault(1000).deleteWrongQuestion(toBody(map))
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
