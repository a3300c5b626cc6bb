/*
 * Sends a class search through Api with a JSON body of keyword and page, and returns the response
 * carrying a ClasssSearch list as an Observable passed through RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.classes.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.ui.classes.contract.ClassSearchContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassSearchModel implements ClassSearchContract.Model {

    @Override
    public Observable<BaseRespose<List<ClasssSearch>>> getClassSearchData(String keyword, int page) {
        // A HashMap gives no fixed key order in the JSON, so keyword "math" and page 2 become
        // {"keyword":"math","page":2} in some order. Gson's default settings leave a null keyword
        // out of the body.
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        return Api.getDefault(1000).getClasssSearchList(Api.getCacheControl(), body)
                .compose(RxSchedulers.<BaseRespose<List<ClasssSearch>>>io_main());
    }
}
