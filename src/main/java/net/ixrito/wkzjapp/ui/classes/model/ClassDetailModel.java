/*
 * Posts a class id as a JSON body to fetch that class's details, passes the Api cache-control
 * value with the request, and returns an Observable for the presenter.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClassDetail;
import net.ixrito.wkzjapp.ui.classes.contract.ClassDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassDetailModel implements ClassDetailContract.Model {
    @Override
    public Observable<BaseRespose<ClassDetail>> getClassDetailData(int clsid) {

        // The body is a single-key JSON object; for example, clsid 7 becomes {"clsid":7}.
        Map<String,Object> params=new HashMap<>();
        params.put("clsid",clsid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),postInfoStr);
        // Unlike the completion request, this call passes Api.getCacheControl() ahead of the body.
        return Api.getDefault(1000)
                .getClassDetail(Api.getCacheControl(),body)
                .compose(RxSchedulers.<BaseRespose<ClassDetail>>io_main());
    }
}
