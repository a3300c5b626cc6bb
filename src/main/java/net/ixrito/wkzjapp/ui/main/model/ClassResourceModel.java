/*
 * Fetches one page of resources for a class through Api, filtered by keyword and subjectdesc and
 * sent as a JSON body. It returns the Resource list response as an Observable passed through
 * RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.main.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.main.contract.ClassResourceContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassResourceModel implements ClassResourceContract.Model {

    @Override
    public Observable<BaseRespose<List<Resource>>> getClassResources(int start, String clsId, String keyword, String subjectdesc) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        // The string id is parsed so it is sent as a JSON number, so "12" becomes 12. A null or
        // non-numeric clsId throws NumberFormatException here, before any Observable exists.
        params.put("clsid", Integer.valueOf(clsId));
        params.put("keyword", keyword);
        params.put("subjectdesc", subjectdesc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getClassResource(body)
                .compose(RxSchedulers.<BaseRespose<List<Resource>>>io_main());
    }
}
