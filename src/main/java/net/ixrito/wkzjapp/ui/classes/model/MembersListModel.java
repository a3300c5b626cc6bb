/*
 * Provides two JSON POST requests keyed by class id: a paged member list, returned as a
 * MemberResponse, and a class summary, returned as a BaseRespose of ClassPreview. Both serialize a
 * small map with Gson and apply the io_main transformer; only the member request passes the Api
 * cache-control value.
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.classes.contract.MembersListContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MembersListModel implements MembersListContract.Model{
    @Override
    public Observable<MemberResponse<List<Members>>> getMembersListData(int clsid, int page, int size) {
        // The body carries clsid and page; for example, clsid 5 and page 1 give a JSON object with
        // those two keys, in either order.
        Map<String,Object> params=new HashMap<>();
        params.put("clsid",clsid);
        params.put("page",page);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),postInfoStr);
        return Api.getDefault(1000)
                .getMembers(Api.getCacheControl(),body)
                .compose(RxSchedulers.<MemberResponse<List<Members>>>io_main());
    }

    @Override
    public Observable<BaseRespose<ClassPreview>> getClassDetail(int clsid) {
        Map<String,Object> params=new HashMap<>();
        params.put("clsid",clsid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),postInfoStr);
        // This getClassDetail overload takes only the body, without cache control, and its result
        // is typed as ClassPreview rather than ClassDetail.
        return Api.getDefault(1000)
                .getClassDetail(body)
                .compose(RxSchedulers.<BaseRespose<ClassPreview>>io_main());
    }
}
