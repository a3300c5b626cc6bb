/*
 * Three independent requests: follow or unfollow a user, fetch one tiny class's info, and fetch a
 * page of one user's tiny classes. Each builds its own map, serializes it with a new Gson into a
 * UTF-8 JSON body and returns the Api observable with RxSchedulers.io_main() applied.
 */
package net.ixrito.wkzjapp.ui.other.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassSummaryContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class TinyClassSummaryModel implements TinyClassSummaryContract.Model {

    @Override
    public Observable<BaseRespose> followOrUnFollow(int userid, String optype) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // optype is passed through unchecked, and a null optype is dropped from the body by Gson's
        // default settings.
        params.put("optype", optype);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose<JPushTinyCls>> getTinyClassInfo(int resid) {
        Map<String, Object> params = new HashMap<>();
        params.put("resid", resid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getTinyClsInfo(body)
                .compose(RxSchedulers.<BaseRespose<JPushTinyCls>>io_main());
    }

    @Override
    public Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int userid, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        // Turns a page number counted from 1 into an item offset in steps of 10, so page 1 gives 0
        // and page 3 gives 20; page 0 would give -10, which is sent as is.
        params.put("start", (page - 1) * 10);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getSomeOneTinyClassList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyTinyClass>>>io_main());
    }
}
