/*
 * Asks the server for the standard analyses of one question. The question id is wrapped as a JSON
 * body and sent through Api.getQuestionAnalysis, and the Observable comes back with the
 * RxSchedulers.io_main() transformer applied.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.StandardAnalysis;
import net.ixrito.wkzjapp.ui.main.contract.QuestionDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class QuestionDetailModel implements QuestionDetailContract.Model {

    @Override
    public Observable<BaseRespose<List<StandardAnalysis>>> getQuestionAnalysis(int questid) {
        Map<String, Object> params = new HashMap<>();
        params.put("questid", questid);
        // The int id is boxed and written as a JSON number, so questid 57 becomes {"questid":57}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getQuestionAnalysis(body)
                .compose(RxSchedulers.<BaseRespose<List<StandardAnalysis>>>io_main());
    }
}
