/*
 * Requests a class's members by posting a JSON body built from the class id, start and keyword,
 * and returns the call as an Observable with io_main applied.
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassMembersModel implements ClassMembersContract.Model {

    @Override
    public Observable<MemberResponse<List<Members>>> getClassMembers(String clsId, int start, String keyword) {

        // Key order does not matter in a JSON object; with default settings, Gson leaves out any
        // entry whose value is null, such as a null keyword.
        Map<String, Object> params = new HashMap<>();
        params.put("clsid", clsId);
        params.put("start", start);
        params.put("keyword", keyword);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        return Api.getDefault(1000).getMembers(Api.getCacheControl(), body)
                .compose(RxSchedulers.<MemberResponse<List<Members>>>io_main());
    }

}
