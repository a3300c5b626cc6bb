/*
 * Fetches one page of student completion records for a homework task from the server and returns
 * the Observable for the presenter to subscribe to.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.ui.classes.contract.ClassCompletionContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassCompletionModel implements ClassCompletionContract.Model {

    @Override
    public Observable<BaseRespose<List<StuHomeWorkCompletion>>> getClassCompletion(int hwid, int page) {

        // The hwid is sent under the key taskid; for hwid 12 and page 2, Gson produces a JSON
        // object holding taskid 12 and page 2, in whatever key order the HashMap gives.
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", hwid);
        params.put("page", page);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The shared io_main transformer from RxSchedulers is applied to the call's stream before
        // it is handed back.
        return Api.getDefault(1000)
                .getClassCompletion(body)
                .compose(RxSchedulers.<BaseRespose<List<StuHomeWorkCompletion>>>io_main());
    }
}
