/*
 * Two requests, a filtered page of the user's tiny classes and a deletion, each packed from a map
 * into a JSON body by toBody and handed to Api, with RxSchedulers.io_main() applied to the
 * returned observable.
 */
package net.ixrito.wkzjapp.ui.mine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The user's tiny classes, one page from the offset start, filtered by reskind and keyword, and deleting them by id.
 */
public class MyTinyClassModel implements MyTinyClassContract.Model {
    @Override
    public Observable<BaseRespose<List<MyTinyClass>>> getMyTinyClassList(int start, String reskind, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // Gson's default settings leave out map entries whose value is null, so a null reskind or
        // keyword is missing from the body rather than sent as null.
        map.put("reskind", reskind);
        map.put("keyword", keyword);
        return Api.getDefault(1000).getMyTinyClassList(toBody(map))
                .compose(RxSchedulers.<BaseRespose<List<MyTinyClass>>>io_main());
    }

    @Override
    public Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> resid) {
        Map<String, Object> map = new HashMap<>();
        // The ids are sent as a JSON array, so [3, 7] gives {"resid":[3,7]} and an empty list
        // sends [].
        map.put("resid", resid);
        return Api.getDefault(1000).deleteTinyClass(toBody(map))
                .compose(RxSchedulers.<DeleteTinyClassResponse>io_main());
    }

    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
