/*
 * Builds a JSON body holding the tiny-class id and returns the Api reward-history observable for
 * it, with RxSchedulers.io_main() applied.
 */
package net.ixrito.wkzjapp.ui.other.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.RewardPerson;
import net.ixrito.wkzjapp.ui.other.contract.RewardHistoryContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class RewardHistoryModel implements RewardHistoryContract.Model {

    @Override
    public Observable<BaseRespose<List<RewardPerson>>> getRewardHistory(int resid) {
        Map<String, Object> params = new HashMap<>();
        params.put("resid", resid);
        // The body is built inline here, giving {"resid":42} as UTF-8 JSON, with the charset taken
        // from the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getRewardHistory(body)
                .compose(RxSchedulers.<BaseRespose<List<RewardPerson>>>io_main());
    }
}
